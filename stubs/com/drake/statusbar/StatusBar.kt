// Replacement for the StatusBar library (com.drake.statusbar), which no registry here serves:
// written from this app's calls, setting the real window flags.
package com.drake.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Status bar colour. */
fun Activity.statusBarColor(color: Int) {
    window.statusBarColor = color
}

/** Dark status bar icons (for a light background) when [darkMode] is true. */
@Suppress("DEPRECATION")
fun Activity.darkMode(darkMode: Boolean = true) {
    val decor = window.decorView
    decor.systemUiVisibility = if (darkMode) {
        decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/** Content drawn under a transparent status bar. */
@Suppress("DEPRECATION")
fun Activity.immersive(darkMode: Boolean? = null) {
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT
    darkMode?.let { darkMode(it) }
}
