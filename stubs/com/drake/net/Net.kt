// Replacement for the Net library (com.drake.net), which no registry here serves: written from
// this app's calls, doing the work with OkHttp.
package com.drake.net

import com.drake.net.request.UrlRequest
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * GET [path] (absolute, or relative to NetConfig.host) on the IO dispatcher and convert the
 * response to [M] with NetConfig.converter; for File the body is downloaded.
 */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified M> CoroutineScope.Get(
    path: String,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> {
    val type = typeOf<M>().javaType
    return async(Dispatchers.IO) {
        UrlRequest(path).apply { block?.invoke(this) }.execute(type)
    }
}
