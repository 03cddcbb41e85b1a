package com.weltevex.biaopantool

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: the README's start command runs it to launch the app as a phone would, against
 * the server that the host setting names, and writes each screen's texts and picture to
 * target/start/.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        runCatching { waitUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null } }
        show(main, "1-main")
        val next = shadowOf(main).nextStartedActivity ?: return
        val activityClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        show(Robolectric.buildActivity(activityClass, next).setup().visible().get(), "2-" + activityClass.simpleName)
    }

    private fun show(activity: Activity, name: String) {
        waitUntil { true }
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(root.width.coerceAtLeast(1080), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height.coerceAtLeast(1920), View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(root)
        File(out, "$name.txt").writeText("== $name (${activity.javaClass.simpleName})\n" + texts.joinToString("\n") + "\n")
    }
}
