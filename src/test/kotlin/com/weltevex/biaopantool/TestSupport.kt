package com.weltevex.biaopantool

import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.drake.net.NetConfig
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** Each test gets the app pointed at its own MockWebServer, as the host setting would be. */
abstract class AppTest {
    val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        NetConfig.host = server.url("/").toString()
        // A device has shared storage, and the app starts without all-files access.
        ShadowEnvironment.addExternalDir("sdcard")
        setStorageAccess(AppOpsManager.MODE_IGNORED)
    }

    @After
    fun stopServer() = server.shutdown()

    fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)

    /** The last started MainActivity's lifecycle, for tests where the user leaves the app. */
    lateinit var main: ActivityController<MainActivity>

    /** Starts the app with the server's config (same version as the app) applied. */
    fun launchMain(adFlag: Int = 0, adNum: Int = 0, adShow: Boolean = false): MainActivity {
        server.enqueue(json("""{"code":200,"data":{"versionCode":1,"versionNote":"ready","adFlag":$adFlag,"adNum":$adNum,"adShow":$adShow}}"""))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        val activity = main.get()
        waitUntil { SerialConfig.versionNote == "ready" }
        return activity
    }
}

/** Runs the main looper until [done] holds, letting background work (network, Glide) finish. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** The system's media store as far as the app uses it: inserts rows and takes their files. */
class GalleryProvider : ContentProvider() {
    val rows = mutableListOf<ContentValues>()
    val files = mutableListOf<File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows += ContentValues(values)
        files += File.createTempFile("gallery", ".jpg")
        return Uri.withAppendedPath(uri, rows.size.toString())
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.parseMode(mode))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null

    /** The saved images, decoded. */
    fun images(): List<Bitmap> = files.map { BitmapFactory.decodeFile(it.path) }

    companion object {
        fun install(): GalleryProvider = Robolectric.setupContentProvider(GalleryProvider::class.java, "media")
    }
}

/** A PNG file of [width] x [height] in vertical stripes of [colors]; its file uri. */
fun imageFile(width: Int, height: Int, vararg colors: Int): Uri {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    colors.forEachIndexed { i, color ->
        paint.color = color
        canvas.drawRect((width * i / colors.size).toFloat(), 0f, (width * (i + 1) / colors.size).toFloat(), height.toFloat(), paint)
    }
    val file = File.createTempFile("picked", ".png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file)
}

/** The user allows all-files access in the system's settings. */
fun grantStorage() = setStorageAccess(AppOpsManager.MODE_ALLOWED)

private fun setStorageAccess(mode: Int) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
}
