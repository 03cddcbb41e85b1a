package com.weltevex.biaopantool.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.weltevex.biaopantool.R

object ImageLoadUtil {
    /** Loads [url] cropped to the view with 8 dp rounded corners. */
    fun loadRound8dpPic(context: Context, url: String, imageView: ImageView) {
        val radius = context.resources.getDimensionPixelSize(R.dimen.dp_8)
        Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(radius)).into(imageView)
    }

    /** Loads [url], showing a plain placeholder until it arrives or when it fails. */
    fun showImgWithDefault(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).placeholder(R.color.color_ee).error(R.color.color_ee).into(imageView)
    }
}
