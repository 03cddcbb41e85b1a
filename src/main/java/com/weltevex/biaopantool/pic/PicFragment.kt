/*
 * Shows a tab strip over a ViewPager2 of wallpaper categories, one page per label.
 * PicCategoryAdapter builds the pages from the same list that TabLayoutMediator uses to title the
 * tabs. Tab spacing is adjusted after layout, and initData does nothing.
 */
package com.weltevex.biaopantool.pic

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.base.EngineFragment
import com.weltevex.biaopantool.databinding.FragmentPicBinding

class PicFragment : EngineFragment<FragmentPicBinding>(R.layout.fragment_pic) {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var categories: List<String>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun initView() {
        tabLayout = binding.tabLayout
        viewPager = binding.viewPager
        categories = listOf("全部", "热门推荐", "简约", "自然", "艺术", "科技")
        val adapter = PicCategoryAdapter(requireActivity(), categories)
        viewPager.adapter = adapter
        // The mediator reads categories by position, so the adapter and the tab labels must share
        // one list or the indexes fall out of step.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = categories[position]
        }.attach()
        // Posting defers the margin changes until the tab views exist and have been laid out.
        tabLayout.post {
            setTabMargins()
        }
        viewPager.setCurrentItem(0, false)
    }

    private fun setTabMargins() {
        try {
            // This relies on the TabLayout's first child being the LinearLayout that holds the tab
            // views. Any other structure throws, and the catch swallows it.
            val slidingTabStrip = tabLayout.getChildAt(0) as LinearLayout
            val tabCount = slidingTabStrip.childCount
            for (i in 0 until tabCount) {
                val tab = slidingTabStrip.getChildAt(i)
                val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
                // Only tabs after the first get a left gap, so with six categories five dp_8 gaps
                // are added.
                if (i > 0) {
                    layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
                }
                tab.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
    }

}
