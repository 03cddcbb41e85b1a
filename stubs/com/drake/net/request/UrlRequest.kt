// Replacement for the Net library (com.drake.net), which no registry here serves: written from
// this app's calls, doing the work with OkHttp.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.interfaces.ProgressListener
import java.io.File
import java.lang.reflect.Type
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** One request; the block of Get configures it. The request carries it as its tag. */
class UrlRequest(val path: String) {
    var downloadFileName: String? = null
        private set
    var downloadDir: File? = null
        private set
    val downloadListeners = mutableListOf<ProgressListener>()

    fun setDownloadFileName(name: String) {
        downloadFileName = name
    }

    fun setDownloadDir(dir: File) {
        downloadDir = dir
    }

    fun addDownloadListener(listener: ProgressListener) {
        downloadListeners.add(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> execute(type: Type): M {
        val url = if (path.startsWith("http")) path.toHttpUrl()
        else NetConfig.host.toHttpUrl().resolve(path)!!
        val request = Request.Builder().url(url).tag(UrlRequest::class.java, this).build()
        val response = NetConfig.okHttpClient.newCall(request).execute()
        return response.use { NetConfig.converter.onConvert<M>(type, it) as M }
    }
}
