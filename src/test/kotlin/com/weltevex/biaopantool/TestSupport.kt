package com.weltevex.biaopantool

import android.os.Looper
import com.drake.net.NetConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each test gets the app pointed at its own MockWebServer, as the host setting would be. */
abstract class AppTest {
    val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        NetConfig.host = server.url("/").toString()
    }

    @After
    fun stopServer() = server.shutdown()

    fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)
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
