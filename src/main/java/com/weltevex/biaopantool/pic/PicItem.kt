package com.weltevex.biaopantool.pic

data class PicItem(val imageUrl: String)
