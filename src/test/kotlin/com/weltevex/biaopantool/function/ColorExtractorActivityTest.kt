/*
 * Drives ColorExtractorActivity on a generated three-stripe image, with the fake GalleryProvider
 * standing in for the media store. The single test runs in a fixed order. A save before any
 * extraction must be refused with a toast. The test then waits for loading to end, extracts, and
 * checks the four labels, their text colours and a swatch background. Finally it saves again and
 * checks that exactly one 1080 x 1920 poster row was written. The provider is installed before the
 * activity starts so that the save has somewhere to insert.
 */
package com.weltevex.biaopantool.function

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.weltevex.biaopantool.AppTest
import com.weltevex.biaopantool.GalleryProvider
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.imageFile
import com.weltevex.biaopantool.lastToast
import com.weltevex.biaopantool.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorExtractorActivityTest : AppTest() {
    /**
     * The four swatch labels in display order. The fourth stays empty because the image holds only
     * three colours.
     */
    private val labels = listOf(R.id.tvColor1, R.id.tvColor2, R.id.tvColor3, R.id.tvColor4)

    @Test
    fun extractsBrightestFirstAndSavesPoster() {
        val gallery = GalleryProvider.install()
        // As wide as the image view, so that it is shown unscaled, with no blended edges.
        val uri = imageFile(296, 99, Color.RED, Color.GREEN, Color.BLUE)
        val activity = Robolectric.buildActivity(
            ColorExtractorActivity::class.java, Intent().putExtra("extra_image_uri", uri.toString())
        ).setup().get()
        val save = activity.findViewById<Button>(R.id.btnSaveColors)
        save.performClick()
        assertEquals("请先提取配色", lastToast())

        // The hidden progress bar is taken as the sign that the image has loaded and extraction
        // can start.
        waitUntil { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        activity.findViewById<Button>(R.id.btnExtractColors).performClick()
        val first = activity.findViewById<TextView>(R.id.tvColor1)
        waitUntil { first.text.isNotEmpty() }
        // Green comes first as the brightest stripe. The channels read 248 rather than 255 in the
        // extracted values.
        assertEquals(
            listOf("rgb(0, 248, 0)", "rgb(248, 0, 0)", "rgb(0, 0, 248)", ""),
            labels.map { activity.findViewById<TextView>(it).text.toString() }
        )
        // Dark text on light swatches, white on dark ones.
        assertEquals(Color.parseColor("#666666"), first.currentTextColor)
        assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.tvColor2).currentTextColor)
        assertEquals(Color.rgb(0, 0, 248), (activity.findViewById<LinearLayout>(R.id.colorLayout3).background as ColorDrawable).color)

        save.performClick()
        assertEquals("配色方案已保存到相册", lastToast())
        // single() fails if the save inserted no image or more than one.
        val poster = gallery.images().single()
        assertEquals(1080 to 1920, poster.width to poster.height)
        assertTrue(gallery.rows.single().getAsString("_display_name").startsWith("Color_Palette_"))
    }
}
