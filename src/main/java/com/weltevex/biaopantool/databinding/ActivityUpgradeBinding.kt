package com.weltevex.biaopantool.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weltevex.biaopantool.R

/** View binding of R.layout.activity_upgrade, as the Android build would generate it. */
class ActivityUpgradeBinding private constructor(
    private val rootView: LinearLayout,
    val tvVersion: TextView,
    val tvContent: TextView,
    val tvUpdate: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ActivityUpgradeBinding = ActivityUpgradeBinding(
            view as LinearLayout,
            view.findViewById(R.id.tv_version),
            view.findViewById(R.id.tv_content),
            view.findViewById(R.id.tv_update)
        )
    }
}
