package com.weltevex.biaopantool

import com.google.android.material.tabs.TabLayout
import com.weltevex.biaopantool.homepage.UpgradeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    private val config =
        """{"code":200,"msg":"ok","data":{"versionCode":%d,"versionNote":"修复问题","pathUrl":"app.apk","adFlag":1,"adNum":2,"adShow":true}}"""

    @Test
    fun startFillsConfigAndOpensUpgradeForNewerVersion() {
        server.enqueue(json(config.format(5)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { SerialConfig.versionCode == 5 }
        assertEquals("/config.json", server.takeRequest().path)
        assertEquals(1, SerialConfig.adFlag)
        assertEquals(2, SerialConfig.adNum)
        assertEquals("修复问题", SerialConfig.versionNote)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("表盘", "壁纸", "工具"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(UpgradeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun sameVersionOrFailedConfigOpensNoUpgrade() {
        val same = launchMain(adFlag = 1)
        assertNull(shadowOf(same).nextStartedActivity)

        server.enqueue(json("""{"code":403,"msg":"无权限","data":{"versionCode":9,"adFlag":0}}"""))
        val failed = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { lastToast() == "无权限" }
        assertEquals(1, SerialConfig.adFlag)
        assertNull(shadowOf(failed).nextStartedActivity)
        assertEquals(3, failed.findViewById<TabLayout>(R.id.tabLayout).tabCount)
    }
}
