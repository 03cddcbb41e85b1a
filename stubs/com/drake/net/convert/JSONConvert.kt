// Replacement for the Net library (com.drake.net), which no registry here serves: written from
// this app's calls, doing the work with OkHttp.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import java.lang.reflect.Type
import okhttp3.Response
import org.json.JSONObject

/**
 * A JSON body whose [code] field equals [success] is handed to parseBody; any other code throws
 * ResponseException with the [message] field. HTTP 4xx and 5xx throw RequestParamsException and
 * ServerResponseException.
 */
abstract class JSONConvert(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg"
) : NetConverter {

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            return NetConverter.DEFAULT_2.onConvert(succeed, response)
        } catch (e: ConvertException) {
            when (response.code) {
                in 200..299 -> {
                    val body = response.body?.string() ?: return null
                    val json = JSONObject(body)
                    val errorCode = json.optString(code)
                    if (errorCode == success) return body.parseBody(succeed)
                    throw ResponseException(response, json.optString(message), tag = errorCode)
                }
                in 400..499 -> throw RequestParamsException(response, response.code.toString())
                in 500..599 -> throw ServerResponseException(response, response.code.toString())
                else -> throw ConvertException(response)
            }
        }
    }

    abstract fun <R> String.parseBody(succeed: Type): R?
}
