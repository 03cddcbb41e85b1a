package com.weltevex.biaopantool.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBinding
import com.weltevex.biaopantool.R

/** View binding of R.layout.fragment_pic, as the Android build would generate it. */
class FragmentPicBinding private constructor(
    private val rootView: LinearLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentPicBinding = FragmentPicBinding(
            view as LinearLayout,
            view.findViewById(R.id.tabLayout),
            view.findViewById(R.id.viewPager)
        )
    }
}
