/*
 * Tests HomePageFragment, the first screen of MainActivity, editing a watch face. open launches
 * the app and takes the fragment's binding before each test. pickImage goes through the storage
 * dialog, settings and picker. Stickers are the container's children from index 2 on, and icons
 * reads the resource ids behind the laid-out component rows. The tests cover exporting into the
 * fake gallery, device sizes that set the preview dimensions, the prompt that gates health icons
 * when adFlag is 1, and an undo history that also restores a dragged sticker's position.
 */
package com.weltevex.biaopantool.homepage

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weltevex.biaopantool.AppTest
import com.weltevex.biaopantool.GalleryProvider
import com.weltevex.biaopantool.MainActivity
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import com.weltevex.biaopantool.databinding.FragmentHomepageBinding
import com.weltevex.biaopantool.grantStorage
import com.weltevex.biaopantool.imageFile
import com.weltevex.biaopantool.lastToast
import com.weltevex.biaopantool.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomePageFragmentTest : AppTest() {
    private lateinit var activity: MainActivity
    private lateinit var binding: FragmentHomepageBinding

    @Before
    fun open() {
        activity = launchMain()
        // The home page is shown on launch, so its fragment exists without selecting a tab.
        binding = activity.supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().single().binding
    }

    /**
     * The container's first two children are not stickers. Every child from index 2 on is one
     * placed sticker.
     */
    private fun stickers() = (2 until binding.imagePreviewContainer.childCount).map { binding.imagePreviewContainer.getChildAt(it) }

    /**
     * Only rows the RecyclerView has laid out are visited, so the list can be shorter than the
     * adapter's item count.
     */
    private fun icons() = (0 until binding.componentsRecyclerView.childCount).map {
        shadowOf(binding.componentsRecyclerView.getChildAt(it).findViewById<ImageView>(R.id.componentImage).drawable).createdFromResId
    }

    /** Picks an image through the storage check, as a user does on first use. */
    private fun pickImage() {
        binding.uploadPlaceholder.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ok).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        grantStorage()
        // A cancelled result still leads to the picker, because access was granted just before.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // A 60 x 80 image in one solid colour.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(imageFile(60, 80, 0xFF336699.toInt())))
    }

    @Test
    fun editAndExportWatchFace() {
        val gallery = GalleryProvider.install()
        pickImage()
        assertNotNull(binding.imagePreview.drawable)
        assertEquals(View.GONE, binding.uploadPlaceholder.visibility)

        // deviceXiaomi9 sets the container to 198 x 456 dp. The check converts with the display
        // density and truncates as toInt does.
        binding.deviceXiaomi9.performClick()
        val density = activity.resources.displayMetrics.density
        assertEquals((198 * density).toInt(), binding.imagePreviewContainer.layoutParams.width)
        assertEquals((456 * density).toInt(), binding.imagePreviewContainer.layoutParams.height)

        waitUntil { binding.componentsRecyclerView.childCount > 0 }
        binding.componentsRecyclerView.getChildAt(0).performClick()
        assertEquals(1, stickers().size)

        binding.btnHealthComponent.performClick()
        // The check compares against a prefix the length of the laid-out rows, since not all six
        // rows need to be visible.
        waitUntil { icons() == listOf(R.mipmap.walk1, R.mipmap.walk2, R.mipmap.walk3, R.mipmap.walk4, R.mipmap.walk5, R.mipmap.walk6).take(icons().size) }
        assertEquals(6, binding.componentsRecyclerView.adapter!!.itemCount)

        binding.btnUpload.performClick()
        assertEquals("图片已保存到相册", lastToast())
        val row = gallery.rows.single()
        // The name is BiaopanTool_, eight digits, an underscore, six digits and .jpg.
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("BiaopanTool_\\d{8}_\\d{6}\\.jpg")))
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(gallery.files.single().length() > 0)

        // Delete is expected to empty the preview entirely: the placeholder returns, the stickers
        // go and the image drawable is cleared.
        binding.btnDelete.performClick()
        waitUntil { binding.uploadPlaceholder.visibility == View.VISIBLE }
        assertTrue(stickers().isEmpty())
        assertNull(binding.imagePreview.drawable)
    }

    @Test
    fun rewardPromptGatesHealthAndNothingWorksWithoutImage() {
        // With no image, the upload is refused and a component tap places nothing.
        binding.btnUpload.performClick()
        assertEquals("请先上传背景图片", lastToast())
        waitUntil { binding.componentsRecyclerView.childCount > 0 }
        binding.componentsRecyclerView.getChildAt(0).performClick()
        assertTrue(stickers().isEmpty())

        // Setting adFlag directly, instead of through server config, makes the health button show
        // the prompt.
        SerialConfig.adFlag = 1
        binding.btnHealthComponent.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("看视频解锁此功能", dialog.findViewById<TextView>(R.id.tv_content).text)
        // waitUntil { true } idles the main looper once. The time icons are still shown until the
        // prompt is confirmed.
        waitUntil { true }
        assertEquals(R.mipmap.time1, icons().first())
        dialog.findViewById<TextView>(R.id.ok).performClick()
        waitUntil { icons().first() == R.mipmap.walk1 }
    }

    @Test
    fun deviceChosenBeforeTheImageSizesIt() {
        // Choosing the device first still sizes the image once it is picked, to 336 x 480 dp.
        binding.deviceXiaomi8.performClick()
        pickImage()
        val density = activity.resources.displayMetrics.density
        assertEquals((336 * density).toInt(), binding.imagePreview.layoutParams.width)
        assertEquals((480 * density).toInt(), binding.imagePreview.layoutParams.height)
    }

    @Test
    fun undoHistoryAndStickerBounds() {
        // Access is granted up front, so the placeholder opens the picker with no dialog.
        grantStorage()
        binding.uploadPlaceholder.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(imageFile(60, 80, 0xFF336699.toInt())))
        waitUntil { binding.componentsRecyclerView.childCount > 0 }
        // The wait on width > 0 makes sure the sticker has been laid out before its x and y are
        // read.
        binding.componentsRecyclerView.getChildAt(2).performClick()
        waitUntil { stickers().single().width > 0 }
        val placed = stickers().single().let { it.x to it.y }
        binding.componentsRecyclerView.getChildAt(2).performClick()
        waitUntil { stickers().size == 2 && stickers()[1].width > 0 }

        // One undo takes back only the second sticker.
        binding.btnUndo.performClick()
        waitUntil { stickers().size == 1 && stickers()[0].width > 0 }
        assertEquals(placed, stickers().single().let { it.x to it.y })

        // A drag far past the edge leaves the sticker at the container's edge; undo puts it back.
        val sticker = stickers().single()
        // A move to (5000, 5000) is far beyond a 60 x 80 based container, so it must be clamped.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5000f, 5000f, 0))
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5000f, 5000f, 0))
        // Clamping keeps the sticker fully inside: its x is the container width minus the sticker
        // width, and likewise for y.
        assertEquals((binding.imagePreviewContainer.width - sticker.width).toFloat(), sticker.x)
        assertEquals((binding.imagePreviewContainer.height - sticker.height).toFloat(), sticker.y)
        binding.btnUndo.performClick()
        // The restored sticker is a new view, so the wait is for one that is not the dragged
        // instance.
        waitUntil { stickers().singleOrNull()?.let { it !== sticker } == true }
        assertEquals(placed, stickers().single().let { it.x to it.y })

        // Further undos empty the preview, then there is nothing left to undo.
        binding.btnUndo.performClick()
        waitUntil { stickers().isEmpty() }
        // With the history empty, undo only shows a toast.
        binding.btnUndo.performClick()
        assertEquals("没有可撤销的操作", lastToast())
    }
}
