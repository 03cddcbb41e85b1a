package com.weltevex.biaopantool

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.weltevex.biaopantool.function.FunctionFragment
import com.weltevex.biaopantool.homepage.HomePageFragment
import com.weltevex.biaopantool.homepage.UpgradeActivity
import com.weltevex.biaopantool.net.model.ResponseConfigBean
import com.weltevex.biaopantool.pic.PicFragment

class MainActivity : AppCompatActivity() {
    private val titles = listOf("表盘", "壁纸", "工具")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val viewPager = findViewById<ViewPager2>(R.id.vp2)
        // Pages change only through the tabs, so dragging a sticker never swipes the page.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomePageFragment()
                1 -> PicFragment()
                else -> FunctionFragment()
            }
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager, false, false) { tab, position ->
            tab.text = titles[position]
        }.attach()
        loadConfig()
    }

    /** Fills SerialConfig from the server and offers the upgrade when the server has a newer version. */
    private fun loadConfig() = scopeNetLife {
        val config = Get<ResponseConfigBean>("config.json").await()
        SerialConfig.versionCode = config.versionCode
        SerialConfig.versionNote = config.versionNote.orEmpty()
        SerialConfig.pathUrl = config.pathUrl.orEmpty()
        SerialConfig.adFlag = config.adFlag
        SerialConfig.adNum = config.adNum
        SerialConfig.adShow = config.adShow
        val ownVersion = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
        if (config.versionCode > ownVersion) UpgradeActivity.start(this@MainActivity)
    }
}
