/*
 * Tests the tools tab of MainActivity. openTools selects tab 2 and waits for FunctionFragment's
 * view, so cards can be clicked through its binding. Started activities are read back from
 * Robolectric's queue in start order. The first test follows each card, including the storage
 * dialog, settings and picker path before the pixel modifier opens. The second uses server config
 * (adFlag 1, adNum 2, adShow true) to gate the pro overlay behind two videos. It checks that the
 * unlock survives a relaunch and that leaving during the pre-video wait is tolerated.
 */
package com.weltevex.biaopantool.function

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.weltevex.biaopantool.AppTest
import com.weltevex.biaopantool.MainActivity
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import com.weltevex.biaopantool.databinding.FragmentWorkBinding
import com.weltevex.biaopantool.grantStorage
import com.weltevex.biaopantool.lastToast
import com.weltevex.biaopantool.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FunctionFragmentTest : AppTest() {
    private lateinit var activity: MainActivity

    /**
     * single() assumes one FunctionFragment. After a relaunch, activity points at the new
     * MainActivity, so earlier fragments are not counted.
     */
    private fun openTools(): FragmentWorkBinding {
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        waitUntil { activity.supportFragmentManager.fragments.any { it is FunctionFragment && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<FunctionFragment>().single().binding
    }

    /**
     * Each call takes the next entry off the shadow's queue, so consecutive calls see activities
     * in the order they were started.
     */
    private fun nextStarted() = shadowOf(activity).nextStartedActivity.component!!.className

    /**
     * The picker is started for a result. The intent is returned so the test can answer it through
     * receiveResult.
     */
    private fun pick(): Intent {
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        return pick
    }

    @Test
    fun cardsOpenTheirTools() {
        activity = launchMain()
        val binding = openTools()
        binding.cardCompass.performClick()
        assertEquals(CompassActivity::class.java.name, nextStarted())
        binding.cardWoodenFish.performClick()
        assertEquals(WoodenFishActivity::class.java.name, nextStarted())

        // Without storage access the dialog leads to the request, then to the picker.
        binding.cardPixelModifier.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ok).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        // Access is granted before the settings result arrives, so the next started-for-result
        // intent is expected to be the picker.
        grantStorage()
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        val image = android.net.Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, Intent().setData(image))
        val pixel = shadowOf(activity).nextStartedActivity
        assertEquals(PixelModifierActivity::class.java.name, pixel.component!!.className)
        assertEquals(image.toString(), pixel.getStringExtra("extra_image_uri"))

        // Storage is already allowed at this point, so this card goes straight to the picker with
        // no dialog.
        binding.cardColorExtractor.performClick()
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, Intent().setData(image))
        val colors = shadowOf(activity).nextStartedActivity
        assertEquals(ColorExtractorActivity::class.java.name, colors.component!!.className)
        assertEquals(image.toString(), colors.getStringExtra("extra_image_uri"))
    }

    @Test
    fun watchingVideosUnlocksPro() {
        // adNum 2 means two videos are needed. After the first, the label shows one more to go.
        activity = launchMain(adFlag = 1, adNum = 2, adShow = true)
        var binding = openTools()
        assertEquals(View.VISIBLE, binding.proOverlay.visibility)
        binding.proOverlay.performClick()
        assertEquals("请先观看视频解锁Pro功能", lastToast())

        binding.btnWatchVideo.performClick()
        // Two seconds of main-looper time covers the wait before each video.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("观看1次视频解锁", binding.tvWatchVideo.text)
        assertEquals(View.VISIBLE, binding.proOverlay.visibility)
        binding.btnWatchVideo.performClick()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.GONE, binding.proOverlay.visibility)
        // The unlock shows up as SerialConfig.adShow1 turning false. The relaunch below checks
        // that the overlay stays hidden.
        assertFalse(SerialConfig.adShow1)

        // Kept after a restart.
        activity = launchMain(adFlag = 1, adNum = 2, adShow = true)
        binding = openTools()
        assertEquals(View.GONE, binding.proOverlay.visibility)

        // Leaving the app during the two-second wait before the video drops the request.
        openTools().btnWatchVideo.performClick()
        // The activity is destroyed inside the two-second wait. Idling afterwards runs any delayed
        // work, and the test passes only if nothing throws.
        main.pause().stop().destroy()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    }
}
