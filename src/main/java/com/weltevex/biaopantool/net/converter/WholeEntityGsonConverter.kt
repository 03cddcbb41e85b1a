/*
 * Converts HTTP responses by first delegating to the library's default converter, and applies its
 * own rules only when that throws ConvertException. For 2xx responses it reads the body, reads its
 * code field as text, and either deserializes the body or throws. A body that is not JSON is still
 * deserialized. Non-2xx statuses are mapped to request or server exceptions by range.
 * isReturnWholeEntity decides whether the whole body or only its data field becomes the result.
 */
package com.weltevex.biaopantool.net.converter

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.tooltip.toast
import com.google.gson.GsonBuilder
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class WholeEntityGsonConverter(
    val success: String = "200",
    val code: String = "code",
    val message: String = "msg",
    val isReturnWholeEntity: Boolean = false
) : NetConverter {
    private val gson = GsonBuilder().serializeNulls().create()
    
    @Throws(IOException::class)
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            // 首先尝试使用原始转换方式
            return NetConverter.DEFAULT_2.onConvert(succeed, response)
        } catch (e: ConvertException) {
            // 如果抛出异常，使用我们的逻辑进行处理
            if (response.code in 200..299) {
                val body = response.body?.string() ?: return null
                return try {
                    // 尝试解析为JSON对象
                    val json = JSONObject(body)
                    // getString turns a numeric code into text, so 200 and "200" both match
                    // success; a missing code key throws JSONException and falls to the catch
                    // below.
                    when (val errorCode = json.getString(code)) {
                        success -> {
                            //设置Token没有过期
                            SerialConfig.setTokenExpired(false)
                            parseBody(body, succeed, isReturnWholeEntity)
                        }
                        "401" -> {
                            // In whole-entity mode a 401 body is returned to the caller instead of
                            // thrown, so the caller can inspect the code itself.
                            if (isReturnWholeEntity) {
                                parseBody(body, succeed, isReturnWholeEntity)
                            } else {
                                throw ResponseException(
                                    response,
                                    json.optString(message, NetConfig.app.getString(R.string.failRequest)),
                                    tag = errorCode
                                )
                            }
                        }
                        "500" -> {
                            // If the message key is missing, this throws JSONException, which
                            // skips the toast and parses the body through the catch below instead.
                            toast(json.getString(message))
                            parseBody(body, succeed, isReturnWholeEntity)
                        }
                        else -> {
                            throw ResponseException(
                                response,
                                json.optString(message, NetConfig.app.getString(R.string.failRequest)),
                                tag = errorCode
                            )
                        }
                    }
                } catch (e: JSONException) {
                    parseBody(body, succeed, isReturnWholeEntity)
                }
            }
            
            // Reached only for non-2xx codes, because every 2xx path above returns or throws; e.g.
            // 404 gives RequestParamsException, 503 gives ServerResponseException and 302 gives
            // ConvertException.
            when (response.code) {
                in 400..499 -> throw RequestParamsException(
                    response,
                    response.code.toString()
                )
                in 500..Int.MAX_VALUE -> throw ServerResponseException(
                    response,
                    response.code.toString()
                )
                else -> throw ConvertException(response)
            }
        }
    }
    
    /**
     * Without whole-entity mode, a body like {"code":"200","data":{"id":1}} hands {"id":1} to
     * Gson; if data is missing or cannot be parsed, the whole body is parsed instead, and a
     * failure there propagates.
     */
    private fun <R> parseBody(json: String, succeed: Type, isReturnWholeEntity: Boolean): R? {
        return try {
            if (isReturnWholeEntity) {
                gson.fromJson(json, succeed)
            } else {
                val jsonObject = JSONObject(json)
                val dataString = jsonObject.getString("data")
                gson.fromJson(dataString, succeed)
            }
        } catch (e: Exception) {
            gson.fromJson(json, succeed)
        }
    }
}
