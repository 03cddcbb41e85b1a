package com.weltevex.biaopantool.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.weltevex.biaopantool.R

/** View binding of R.layout.fragment_work, as the Android build would generate it. */
class FragmentWorkBinding private constructor(
    private val rootView: FrameLayout,
    val cardColorExtractor: CardView,
    val cardPixelModifier: CardView,
    val cardCompass: CardView,
    val cardWoodenFish: CardView,
    val proOverlay: View,
    val layoutPro: LinearLayout,
    val btnWatchVideo: LinearLayout,
    val tvWatchVideo: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentWorkBinding = FragmentWorkBinding(
            view as FrameLayout,
            view.findViewById(R.id.cardColorExtractor),
            view.findViewById(R.id.cardPixelModifier),
            view.findViewById(R.id.cardCompass),
            view.findViewById(R.id.cardWoodenFish),
            view.findViewById(R.id.proOverlay),
            view.findViewById(R.id.layout_pro),
            view.findViewById(R.id.btnWatchVideo),
            view.findViewById(R.id.tv_watch_video)
        )
    }
}
