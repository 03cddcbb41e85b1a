package com.weltevex.biaopantool.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weltevex.biaopantool.R

/** View binding of R.layout.item_device, as the Android build would generate it. */
class ItemDeviceBinding private constructor(
    private val rootView: FrameLayout,
    val layout: LinearLayout,
    val tvDeviceName: TextView,
    val btnAction: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemDeviceBinding {
            val view = inflater.inflate(R.layout.item_device, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ItemDeviceBinding = ItemDeviceBinding(
            view as FrameLayout,
            view.findViewById(R.id.layout),
            view.findViewById(R.id.tvDeviceName),
            view.findViewById(R.id.btnAction)
        )
    }
}
