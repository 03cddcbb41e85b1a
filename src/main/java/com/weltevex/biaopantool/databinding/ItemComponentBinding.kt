package com.weltevex.biaopantool.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.weltevex.biaopantool.R

/** View binding of R.layout.item_component, as the Android build would generate it. */
class ItemComponentBinding private constructor(
    private val rootView: FrameLayout,
    val componentImage: ImageView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemComponentBinding {
            val view = inflater.inflate(R.layout.item_component, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ItemComponentBinding = ItemComponentBinding(
            view as FrameLayout,
            view.findViewById(R.id.componentImage)
        )
    }
}
