package com.weltevex.biaopantool.net.model

/**
 * The "data" of the server's app config.
 */
data class ResponseConfigBean(
    val versionCode: Int = 0,
    val versionNote: String? = null,
    val pathUrl: String? = null,
    val adFlag: Int = 0,
    val adNum: Int = 0,
    val adShow: Boolean = false
)
