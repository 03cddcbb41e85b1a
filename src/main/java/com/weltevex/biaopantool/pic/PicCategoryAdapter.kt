/*
 * Feeds a ViewPager2 one PicCategoryFragment per category string, in list order, so the page at
 * position N receives categories[N] as its argument.
 */
package com.weltevex.biaopantool.pic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PicCategoryAdapter(fragmentActivity: FragmentActivity, private val categories: List<String>) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        return PicCategoryFragment.newInstance(categories[position])
    }
}
