package com.weltevex.biaopantool.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.weltevex.biaopantool.R

/** View binding of R.layout.activity_device_select, as the Android build would generate it. */
class ActivityDeviceSelectBinding private constructor(
    private val rootView: LinearLayout,
    val ivBack: ImageView,
    val rvDevices: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDeviceSelectBinding = bind(inflater.inflate(R.layout.activity_device_select, null, false))

        @JvmStatic
        fun bind(view: View): ActivityDeviceSelectBinding = ActivityDeviceSelectBinding(
            view as LinearLayout,
            view.findViewById(R.id.ivBack),
            view.findViewById(R.id.rvDevices)
        )
    }
}
