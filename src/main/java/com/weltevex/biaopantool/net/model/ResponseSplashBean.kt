/*
 * Parcelable response envelope with a numeric code, optional message and optional string payload.
 */
package com.weltevex.biaopantool.net.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponseSplashBean(
    val msg: String? = null,
    val code: Int,
    val data: String? = null,
) : Parcelable
