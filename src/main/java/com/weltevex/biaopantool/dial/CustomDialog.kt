package com.weltevex.biaopantool.dial

import android.app.Dialog
import android.content.Context
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/** A dialog with [themeResId] that shows [layoutResId]. */
class CustomDialog(context: Context, @StyleRes themeResId: Int, @LayoutRes layoutResId: Int) :
    Dialog(context, themeResId) {
    init {
        setContentView(layoutResId)
    }
}
