/*
 * These Robolectric tests check how the device picker lists the bands, marks the current one, and
 * keeps a choice across restarts. The choice is stored in the "device_prefs" SharedPreferences.
 * Each test writes those preferences, opens DeviceSelectActivity and reads the list rows as name
 * and button-label pairs. It also checks the toast and the activity result a tap produces, and
 * what DeviceManager restores from the same keys.
 */
package com.weltevex.biaopantool.pic

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevex.biaopantool.AppTest
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.device.DeviceManager
import com.weltevex.biaopantool.lastToast
import com.weltevex.biaopantool.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceSelectActivityTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE)

    @Before
    fun forgetCachedDevice() {
        // DeviceManager is a process-wide object; each test starts as a fresh process would.
        DeviceManager::class.java.getDeclaredField("currentDevice").apply { isAccessible = true }.set(null, null)
    }

    /**
     * setup() runs the activity through create, start and resume, so its views exist and the list
     * can be bound.
     */
    private fun open() = Robolectric.buildActivity(DeviceSelectActivity::class.java).setup().get()

    private fun rows(activity: Activity): List<Pair<String, String>> {
        val list = activity.findViewById<RecyclerView>(R.id.rvDevices)
        // Waits until all seven rows are laid out; reading the list before that could find fewer
        // children.
        waitUntil { list.childCount == 7 }
        return (0 until 7).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.tvDeviceName).text.toString() to row.findViewById<TextView>(R.id.btnAction).text.toString()
        }
    }

    @Test
    fun choosingAnotherBandStoresIt() {
        prefs.edit().putString("current_device", "3").putString("current_device_name", "小米手环7").commit()
        val activity = open()
        val rows = rows(activity)
        assertEquals(listOf("小米手环8", "小米手环8 Pro", "小米手环7", "小米手环7 Pro", "小米手环6", "小米手环6 Pro", "小米手环5"), rows.map { it.first })
        // The stored id "3" marks the third row (index 2) as current, so stored ids are the row
        // index plus one.
        assertEquals(listOf(2), rows.indices.filter { rows[it].second == "当前" })

        val list = activity.findViewById<RecyclerView>(R.id.rvDevices)
        // Tapping the row that is already current only shows a toast; the result stays
        // RESULT_CANCELED.
        list.getChildAt(2).performClick()
        assertEquals("当前设备: 小米手环7", lastToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        list.getChildAt(0).performClick()
        assertEquals("切换到: 小米手环8", lastToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("小米手环8", shadowOf(activity).resultIntent.getStringExtra("selected_device_name"))
        // A freshly opened picker marks the new choice as current, which shows the choice was
        // saved and not just kept in memory.
        assertEquals("当前", rows(open())[0].second)
        assertEquals("1", prefs.getString("current_device", null))
    }

    @Test
    fun restoreNeedsBothStoredValues() {
        prefs.edit().putString("current_device", "4").commit()
        // With only the id stored, nothing is restored and the name falls back to "设备".
        assertNull(DeviceManager.getCurrentDevice(context))
        assertEquals("设备", DeviceManager.getCurrentDeviceName(context))
        prefs.edit().putString("current_device_name", "小米手环7 Pro").commit()
        assertEquals("小米手环7 Pro", DeviceManager.getCurrentDeviceName(context))
        // Once both keys are present, id "4" marks row index 3 as current.
        assertEquals(listOf(3), rows(open()).withIndex().filter { it.value.second == "当前" }.map { it.index })
    }
}
