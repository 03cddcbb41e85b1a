/*
 * Tests the app's Net converters against real OkHttp responses from the mock server. convert
 * enqueues a body with an HTTP status, makes the call and passes the reified Java type to
 * onConvert, so generic targets keep their type arguments. The tests cover the code field: 200
 * unwraps data, 500 toasts the message but still parses, 401 and other codes throw
 * ResponseException with the code as tag, and HTTP 404 and 503 map to Net's request and server
 * exceptions. With isReturnWholeEntity the whole body is returned instead.
 */
package com.weltevex.biaopantool.net

import com.drake.net.convert.NetConverter
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.weltevex.biaopantool.AppTest
import com.weltevex.biaopantool.lastToast
import com.weltevex.biaopantool.net.converter.GsonConverter
import com.weltevex.biaopantool.net.converter.WholeEntityGsonConverter
import com.weltevex.biaopantool.net.model.ResponseConfigBean
import com.weltevex.biaopantool.net.model.ResponseHeadBean
import com.weltevex.biaopantool.net.model.ResponseSplashBean
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalStdlibApi::class)
class ConverterTest : AppTest() {
    /**
     * The same object in Kotlin and in JSON, so the JSON can be spliced into bodies and compared
     * with parsed results.
     */
    private val data = ResponseConfigBean(versionCode = 2, versionNote = "n", adNum = 3)
    private val dataJson = """{"versionCode":2,"versionNote":"n","adNum":3}"""

    /**
     * Each call consumes one enqueued reply. typeOf keeps the generic arguments, as in List<Int>.
     */
    private inline fun <reified T> convert(converter: NetConverter, body: String, http: Int = 200): T? {
        server.enqueue(json(body, http))
        val response = OkHttpClient().newCall(Request.Builder().url(server.url("/")).build()).execute()
        return converter.onConvert<T>(typeOf<T>().javaType, response)
    }

    /**
     * Wraps assertThrows, returning the exception so its message and tag can be checked.
     */
    private inline fun <reified E : Throwable> fails(crossinline block: () -> Unit): E = assertThrows(E::class.java) { block() }

    @Test
    fun successfulRepliesGiveDataOrWholeBody() {
        val converter = WholeEntityGsonConverter()
        assertEquals(data, convert<ResponseConfigBean>(converter, """{"code":200,"msg":"ok","data":$dataJson}"""))
        // With isReturnWholeEntity the converter parses the whole body rather than just data. The
        // expected bean is built from the reply's msg, code and data.
        assertEquals(
            ResponseSplashBean("ok", 200, "x"),
            convert<ResponseSplashBean>(WholeEntityGsonConverter(isReturnWholeEntity = true), """{"code":200,"msg":"ok","data":"x"}""")
        )
        // 500 shows the server's message and still parses.
        assertEquals(data, convert<ResponseConfigBean>(converter, """{"code":500,"msg":"服务繁忙","data":$dataJson}"""))
        assertEquals("服务繁忙", lastToast())
        // A body that is no JSON object is parsed as it is; String takes the raw body.
        assertEquals(listOf(1, 2, 3), convert<List<Int>>(converter, "[1,2,3]"))
        assertEquals("plain", convert<String>(converter, "plain"))
    }

    @Test
    fun failingRepliesThrow() {
        val converter = WholeEntityGsonConverter()
        // The tag carries the code as a string, 401, alongside the server's message.
        val unauthorized = fails<ResponseException> { convert<ResponseConfigBean>(converter, """{"code":401,"msg":"请登录"}""") }
        assertEquals("请登录" to "401", unauthorized.message to unauthorized.tag)
        assertEquals(
            ResponseHeadBean("请登录", 401),
            convert<ResponseHeadBean>(WholeEntityGsonConverter(isReturnWholeEntity = true), """{"code":401,"msg":"请登录"}""")
        )
        // With no msg, the exception falls back to the default failure text shown in the
        // assertion.
        val other = fails<ResponseException> { convert<ResponseConfigBean>(converter, """{"code":403}""") }
        assertEquals("请求失败" to "403", other.message to other.tag)
        // These replies carry empty bodies and fail on HTTP status. 404 gives
        // RequestParamsException and 503 ServerResponseException, each with the status as message.
        assertEquals("404", fails<RequestParamsException> { convert<ResponseConfigBean>(converter, "", 404) }.message)
        assertEquals("503", fails<ServerResponseException> { convert<ResponseConfigBean>(converter, "", 503) }.message)
    }

    @Test
    fun gsonConverterUnwrapsDataOnSuccessOnly() {
        assertEquals(data, convert<ResponseConfigBean>(GsonConverter(), """{"code":200,"data":$dataJson}"""))
        // Code 300 throws with the server's msg as the exception message.
        val error = fails<ResponseException> { convert<ResponseConfigBean>(GsonConverter(), """{"code":300,"msg":"参数错误"}""") }
        assertEquals("参数错误", error.message)
    }
}
