package com.weltevex.biaopantool.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
        fun inflate(inflater: LayoutInflater): FragmentPicBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPicBinding {
            val view = inflater.inflate(R.layout.fragment_pic, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentPicBinding = FragmentPicBinding(
            view as LinearLayout,
            view.findViewById(R.id.tabLayout),
            view.findViewById(R.id.viewPager)
        )
    }
}
