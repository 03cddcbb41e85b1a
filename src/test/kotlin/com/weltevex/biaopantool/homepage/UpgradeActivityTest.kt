/*
 * Checks the upgrade flow: UpgradeActivity shows the version and notes held in SerialConfig.
 * Tapping update downloads pathUrl from the mock server into a file named after the version. The
 * file is then handed to the package installer through the app's FileProvider, and the activity
 * finishes. The served body is compared byte for byte with the saved file.
 */
package com.weltevex.biaopantool.homepage

import android.content.Intent
import android.widget.TextView
import com.weltevex.biaopantool.AppTest
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import com.weltevex.biaopantool.waitUntil
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpgradeActivityTest : AppTest() {
    @Test
    fun updateDownloadsApkAndStartsInstaller() {
        // 50,000 bytes counting 0..255 and wrapping, a pattern that makes a truncated or reordered
        // file fail the comparison.
        val apk = ByteArray(50_000) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(apk)))
        // versionCode 3 appears as v3 on screen and in the apk's file name.
        SerialConfig.versionCode = 3
        SerialConfig.versionNote = "新版本说明"
        SerialConfig.pathUrl = server.url("/files/new.apk").toString()
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        assertEquals("v3", activity.findViewById<TextView>(R.id.tv_version).text)
        assertEquals("新版本说明", activity.findViewById<TextView>(R.id.tv_content).text.toString())

        val update = activity.findViewById<TextView>(R.id.tv_update)
        update.performClick()
        // A second tap during the download must not start another one. The request count of 1
        // checks this.
        update.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The installer is started on the application's shadow, so that is where the wait looks.
        waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(1, server.requestCount)
        assertEquals("正在下载…100%", update.text)

        val install = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.weltevex.biaopantool.fileprovider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The test reads from the external cache dir, or from filesDir when that is null.
        val file = File(activity.externalCacheDir ?: activity.filesDir, "表盘工具_v3.apk")
        assertTrue(install.data!!.path!!.endsWith("表盘工具_v3.apk"))
        assertArrayEquals(apk, file.readBytes())
        assertTrue(activity.isFinishing)
    }
}
