package com.nenya.mhly.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.dial.CustomDialog

/**
 * Tells the user why storage access is needed; its button leads on to the request.
 */
class PerMissionDialog private constructor(activity: Activity) {
    interface TipsDialogCallBack {
        fun onAction()
        fun onCancel()
    }

    private val dialog = CustomDialog(activity, R.style.customDialog, R.layout.permission_dialog_layout)
    private var callBack: TipsDialogCallBack? = null

    init {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<TextView>(R.id.ok).setOnClickListener {
            dialog.dismiss()
            callBack?.onAction()
        }
        dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
            callBack?.onCancel()
        }
    }

    fun setTips(tips: String) {
        dialog.findViewById<TextView>(R.id.dialogTips).text = tips
    }

    fun setTipsDialogCallBack(callBack: TipsDialogCallBack) {
        this.callBack = callBack
    }

    fun show() = dialog.show()

    companion object {
        fun buildDialog(activity: Activity) = PerMissionDialog(activity)
    }
}
