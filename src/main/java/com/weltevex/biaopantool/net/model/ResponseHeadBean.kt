/*
 * Parcelable response envelope holding only a numeric code and optional message.
 */
package com.weltevex.biaopantool.net.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponseHeadBean(
    val msg: String? = null,
    val code: Int
) : Parcelable
