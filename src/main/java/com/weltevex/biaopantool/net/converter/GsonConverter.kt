/*
 * Sets up the library's JSON converter so that a "200" code counts as success. It deserializes the
 * "data" field with a null-serializing Gson and falls back to parsing the whole body when
 * extracting or parsing that field fails.
 */
package com.weltevex.biaopantool.net.converter

import com.drake.net.convert.JSONConvert
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import org.json.JSONObject

class GsonConverter : JSONConvert(
    success = "200",
    code = "code",
    message = "msg"
) {
    private val gson = GsonBuilder().serializeNulls().create()
    
    override fun <R> String.parseBody(succeed: Type): R? {
        return try {
            val jsonObject = JSONObject(this)
            val dataString = jsonObject.getString("data")
            gson.fromJson(dataString, succeed)
        } catch (e: Exception) {
            gson.fromJson(this, succeed)
        }
    }
}
