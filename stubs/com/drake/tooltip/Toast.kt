// Replacement for the Tooltip library (com.drake.tooltip), which no registry here serves:
// written from this app's calls.
package com.drake.tooltip

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

private val app: Application
    get() = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Application

/** Shows [msg] as a short Toast on the main thread, from any thread. */
fun toast(msg: CharSequence?) {
    if (msg.isNullOrEmpty()) return
    val show = { Toast.makeText(app, msg, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
}
