package com.weltevex.biaopantool.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBinding
import com.weltevex.biaopantool.R

/** View binding of R.layout.fragment_homepage, as the Android build would generate it. */
class FragmentHomepageBinding private constructor(
    private val rootView: ScrollView,
    val deviceXiaomi8: MaterialCardView,
    val deviceXiaomi9: MaterialCardView,
    val imagePreviewContainer: FrameLayout,
    val imagePreview: ImageView,
    val uploadPlaceholder: TextView,
    val btnTimeComponent: TextView,
    val btnHealthComponent: TextView,
    val btnHeartRateComponent: TextView,
    val componentsRecyclerView: RecyclerView,
    val btnUndo: TextView,
    val btnDelete: TextView,
    val btnUpload: TextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentHomepageBinding = FragmentHomepageBinding(
            view as ScrollView,
            view.findViewById(R.id.deviceXiaomi8),
            view.findViewById(R.id.deviceXiaomi9),
            view.findViewById(R.id.imagePreviewContainer),
            view.findViewById(R.id.imagePreview),
            view.findViewById(R.id.uploadPlaceholder),
            view.findViewById(R.id.btnTimeComponent),
            view.findViewById(R.id.btnHealthComponent),
            view.findViewById(R.id.btnHeartRateComponent),
            view.findViewById(R.id.componentsRecyclerView),
            view.findViewById(R.id.btnUndo),
            view.findViewById(R.id.btnDelete),
            view.findViewById(R.id.btnUpload)
        )
    }
}
