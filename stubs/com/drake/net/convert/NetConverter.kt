// Replacement for the Net library (com.drake.net), which no registry here serves: written from
// this app's calls, doing the work with OkHttp.
package com.drake.net.convert

import com.drake.net.NetConfig
import com.drake.net.component.Progress
import com.drake.net.exception.ConvertException
import com.drake.net.request.UrlRequest
import java.io.File
import java.lang.reflect.Type
import okhttp3.Response

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object {
        /**
         * Converts the types it knows from a 2xx response: String (the body) and File (the body
         * streamed into the request's download dir and name, with progress). Anything else, or
         * another status, throws ConvertException.
         */
        @JvmField
        val DEFAULT_2 = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> onConvert(succeed: Type, response: Response): R? {
                if (!response.isSuccessful) throw ConvertException(response)
                return when (succeed) {
                    String::class.java -> response.body?.string() as R
                    File::class.java -> download(response) as R
                    else -> throw ConvertException(response)
                }
            }
        }

        private fun download(response: Response): File {
            val request = response.request.tag(UrlRequest::class.java)
            val dir = request?.downloadDir ?: NetConfig.app.cacheDir
            val name = request?.downloadFileName ?: response.request.url.pathSegments.last()
            dir.mkdirs()
            val file = File(dir, name)
            val body = response.body ?: throw ConvertException(response, "empty body")
            val progress = Progress(totalByteCount = body.contentLength())
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        progress.currentByteCount += read
                        request?.downloadListeners?.forEach { it.onProgress(progress) }
                    }
                }
            }
            return file
        }
    }
}
