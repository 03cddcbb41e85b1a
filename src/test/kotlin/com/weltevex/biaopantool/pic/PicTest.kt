/*
 * These Robolectric tests cover the wallpaper gallery and its detail page. One test opens the
 * gallery tab of the main activity, switches categories and checks the grid. Another hosts each
 * category page alone to count its images. The rest drive PicDetailActivity against the test's
 * mock web server. They check the DownloadManager request, the wallpaper that gets set, and the
 * reward prompt that a set ad flag puts in front of a download.
 */
package com.weltevex.biaopantool.pic

import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevex.biaopantool.AppTest
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import com.weltevex.biaopantool.grantStorage
import com.weltevex.biaopantool.imageFile
import com.weltevex.biaopantool.lastToast
import com.weltevex.biaopantool.waitUntil
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PicTest : AppTest() {
    /**
     * Image count of the "全部" page; it also equals 5 categories × 8 images.
     */
    private val all = 40

    @Test
    fun galleryShowsCategoryAndOpensDetail() {
        val activity = launchMain()
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The fragment is attached after the tab change, so the test waits until it exists and has
        // a view.
        waitUntil { activity.supportFragmentManager.fragments.any { it is PicFragment && it.view != null } }
        val binding = activity.supportFragmentManager.fragments.filterIsInstance<PicFragment>().single().binding
        val tabs = binding.tabLayout
        assertEquals(listOf("全部", "热门推荐", "简约", "自然", "艺术", "科技"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        tabs.getTabAt(3)!!.select()
        lateinit var grid: RecyclerView
        waitUntil {
            // Several category pages can exist at once, so the match requires both the "自然"
            // argument and the resumed state.
            val page = activity.supportFragmentManager.fragments.filterIsInstance<PicCategoryFragment>()
                .firstOrNull { it.arguments?.getString("category_type") == "自然" && it.isResumed }
            page?.view?.let { grid = it as RecyclerView } != null && grid.childCount > 0
        }
        assertEquals(8, grid.adapter!!.itemCount)
        // The grid has two columns, and tapping an image starts PicDetailActivity with that
        // image's URL.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        grid.getChildAt(0).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(PicDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("https://cdn.example/0005/86321752483790_a1a91dad2eaf3f7258.jpg", detail.getStringExtra("extra_image_url"))
    }

    @Test
    fun categorySlicesAndUnknownFallback() {
        // A bare FragmentActivity hosts each category page on its own, without the main activity's
        // tabs.
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        fun count(category: String): Int {
            val fragment = PicCategoryFragment.newInstance(category)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            return (fragment.requireView() as RecyclerView).adapter!!.itemCount
        }
        // Each named category holds 8 images, while "全部" and the unknown "其他" both give all 40.
        assertEquals(listOf(all, 8, 8, 8, 8, 8, all), listOf("全部", "热门推荐", "简约", "自然", "艺术", "科技", "其他").map(::count))
    }

    private fun detail(url: String) = Robolectric.buildActivity(
        PicDetailActivity::class.java, Intent().putExtra("extra_image_url", url)
    ).setup().get()

    @Test
    fun detailDownloadsAndSetsWallpaper() {
        grantStorage()
        // The image is a real 64×48 magenta PNG, so the wallpaper can be decoded and checked pixel
        // by pixel.
        val png = Buffer().write(File(imageFile(64, 48, Color.MAGENTA).path!!).readBytes())
        // The page shows the image, then loads it again for the wallpaper.
        repeat(2) { server.enqueue(MockResponse().setBody(png.copy()).setHeader("Content-Type", "image/png")) }
        val url = server.url("/wall.png").toString()
        val activity = detail(url)

        activity.findViewById<TextView>(R.id.btnDownload).performClick()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one request is queued, for the server URL, with a destination under Pictures/壁纸
        // named with the pic_ prefix.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(url, request.uri.toString())
        assertTrue(request.destination.path!!.contains("Pictures/壁纸/pic_"))

        activity.findViewById<TextView>(R.id.btnSetWallpaper).performClick()
        // Waits for the progress toast to be replaced by the final one.
        waitUntil { lastToast() != "正在设置壁纸..." }
        assertEquals("壁纸设置成功", lastToast())
        val wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)
        // Pixel (10, 10) lies inside the 64×48 image, so it must be magenta.
        assertEquals(Color.MAGENTA, wallpaper!!.getPixel(10, 10))
    }

    @Test
    fun detailAsksForRewardWithAdFlag() {
        grantStorage()
        // With the ad flag set to 1, the download tap opens a reward dialog instead of queueing a
        // download.
        SerialConfig.adFlag = 1
        val activity = detail("https://cdn.example/a.jpg")
        activity.findViewById<TextView>(R.id.btnDownload).performClick()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(0, downloads.requestCount)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ok).performClick()
        waitUntil { downloads.requestCount == 1 }
    }
}
