/*
 * Covers the standalone tools: the compass, the pixel modifier and the wooden fish. The compass
 * gets fake accelerometer and magnetic sensors on Robolectric's SensorManager, and events are
 * pushed straight to the registered listeners. Each event updates the degree text, the direction
 * label and the dial rotation. The pixel modifier opens on a generated image and writes into the
 * fake GalleryProvider. Input errors must produce a toast and insert nothing. The wooden fish
 * counts taps and shows a tip drawn from a fixed set.
 */
package com.weltevex.biaopantool.function

import android.content.Context
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.MediaStore
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class ToolsTest : AppTest() {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun compassShowsHeading() {
        // Robolectric's sensor manager starts with no sensors. Both are added before the activity
        // starts so it finds them when it registers.
        val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        sensors.addSensor(accelerometer)
        sensors.addSensor(magnetic)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        // Lying flat, with the field pointing along -x: the top of the device faces east.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build())
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, floatArrayOf(-30f, 0f, -40f)).build())
        assertEquals("90°", activity.findViewById<TextView>(R.id.tvDegree).text)
        assertEquals("东", activity.findViewById<TextView>(R.id.tvDirection).text)
        assertEquals(-90f, activity.findViewById<ImageView>(R.id.compassImage).rotation)
        // Field along +x: the top faces exactly west, which float arithmetic puts at 269.99…°.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, floatArrayOf(30f, 0f, -40f)).build())
        assertEquals("270°", activity.findViewById<TextView>(R.id.tvDegree).text)
        assertEquals("西", activity.findViewById<TextView>(R.id.tvDirection).text)
        assertEquals(-270f, activity.findViewById<ImageView>(R.id.compassImage).rotation)
    }

    @Test
    fun compassWithoutSensorsSaysSo() {
        // No sensors were added in this test, so the activity finds neither and shows the
        // unsupported toast.
        Robolectric.buildActivity(CompassActivity::class.java).setup()
        assertEquals("设备不支持指南针", lastToast())
    }

    /** Opens the pixel modifier on a picked image and waits until it is loaded. */
    private fun openPixelModifier(width: Int, height: Int): PixelModifierActivity {
        // The uri travels as the extra_image_uri string, the same extra the tools tab passes.
        val activity = Robolectric.buildActivity(
            PixelModifierActivity::class.java,
            android.content.Intent().putExtra("extra_image_uri", imageFile(width, height, Color.RED).toString())
        ).setup().get()
        // The quality field filling in is taken as the point where loading has finished.
        waitUntil { activity.findViewById<EditText>(R.id.etQuality).text.isNotEmpty() }
        return activity
    }

    @Test
    fun pixelModifierSavesResizedJpeg() {
        val gallery = GalleryProvider.install()
        val activity = openPixelModifier(400, 300)
        val width = activity.findViewById<EditText>(R.id.etWidth)
        // The size fields start with the source image's own dimensions.
        assertEquals("400", width.text.toString())
        assertEquals("300", activity.findViewById<EditText>(R.id.etHeight).text.toString())
        width.setText("200")
        activity.findViewById<EditText>(R.id.etHeight).setText("100")
        activity.findViewById<EditText>(R.id.etQuality).setText("80")
        // The toast is checked right after the click, so the save has finished by the time
        // performClick returns.
        activity.findViewById<Button>(R.id.btnModifyPixels).performClick()
        assertEquals("图片已保存到相册", lastToast())
        val image = gallery.images().single()
        assertEquals(200 to 100, image.width to image.height)
        // The output goes in as a JPEG under Pictures/PixelModifier, whatever the source format
        // was.
        assertEquals("image/jpeg", gallery.rows.single().getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures/PixelModifier", gallery.rows.single().getAsString(MediaStore.Images.Media.RELATIVE_PATH))
    }

    @Test
    fun pixelModifierRefusesBadInput() {
        val gallery = GalleryProvider.install()
        val activity = openPixelModifier(40, 30)
        val width = activity.findViewById<EditText>(R.id.etWidth)
        val button = activity.findViewById<Button>(R.id.btnModifyPixels)
        // Height stays at its loaded 30, so only the width makes these inputs invalid. Empty, zero
        // and non-numeric text all give the same toast.
        for (value in listOf("", "0", "abc")) {
            width.setText(value)
            button.performClick()
            assertEquals("请输入有效的宽度和高度", lastToast())
        }
        width.setText("20")
        // With a valid width, quality is checked against 1..100, so both 0 and 101 are refused.
        for (value in listOf("0", "101")) {
            activity.findViewById<EditText>(R.id.etQuality).setText(value)
            button.performClick()
            assertEquals("质量需在1到100之间", lastToast())
        }
        // Any save would have left a row in the installed provider, so an empty list shows that no
        // refusal wrote anything.
        assertTrue(gallery.rows.isEmpty())
    }

    @Test
    fun woodenFishCountsTaps() {
        val activity = Robolectric.buildActivity(WoodenFishActivity::class.java).setup().get()
        val fish = activity.findViewById<ImageView>(R.id.ivWoodenFish)
        // Each tap adds one to the counter.
        repeat(3) { fish.performClick() }
        assertEquals("3", activity.findViewById<TextView>(R.id.tvCounter).text)
        // The tip can be any of ten fixed lines, so the check is membership. The tip itself is the
        // failure message.
        val tip = activity.findViewById<TextView>(R.id.tvTips).text.toString()
        assertTrue(tip, tip in listOf(
            "众生皆苦，唯有行善积德方能解脱", "心如木鱼，空而不空", "善事行千，善念无量", "一念清净，福慧无量",
            "心诚则灵，心净则明", "诚心念佛，功德无量", "心净即是福田", "心静即是清凉", "清心寡欲，返璞归真", "一念放下，万般自在"
        ))
    }
}
