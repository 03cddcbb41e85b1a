// Replacement for the Net library (com.drake.net), which no registry here serves: written from
// this app's calls, doing the work with OkHttp.
package com.drake.net.exception

import java.io.IOException
import okhttp3.Response

open class NetException(val response: Response, message: String? = null) : IOException(message)

/** The converter could not turn the response into the requested type. */
class ConvertException(response: Response, message: String? = null) : NetException(response, message)

/** HTTP 4xx. */
class RequestParamsException(response: Response, message: String? = null) : NetException(response, message)

/** HTTP 5xx. */
class ServerResponseException(response: Response, message: String? = null) : NetException(response, message)

/** The server answered with a business code other than success; [tag] is that code. */
class ResponseException(response: Response, message: String? = null, val tag: Any? = null) :
    NetException(response, message)
