// Replacement for the Net library (com.drake.net), which no registry here serves: written from
// this app's calls, doing the work with OkHttp.
package com.drake.net

import android.app.Application
import com.drake.net.convert.NetConverter
import okhttp3.OkHttpClient

/** Set once when the app starts. */
object NetConfig {
    lateinit var app: Application

    /** Base address that relative request paths are resolved against. */
    var host: String = ""

    /** Turns every response into the requested type. */
    var converter: NetConverter = NetConverter.DEFAULT_2

    val okHttpClient = OkHttpClient()
}
