/*
 * Binds a fixed list of picture items into a RecyclerView grid. Each row inflates one item layout
 * and loads the item's image URL with 8dp rounded corners. Tapping a row opens the detail screen
 * for that same URL.
 */
package com.weltevex.biaopantool.pic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.utils.ImageLoadUtil

class PicAdapter(private val items: List<PicItem>, private val mContext: Context) : RecyclerView.Adapter<PicAdapter.PicViewHolder>() {

    inner class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pic, parent, false)
        return PicViewHolder(view)
    }

    override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
        val item = items[position]
        // Uses the context given to the constructor, not the parent's, both for loading the image
        // and for starting the detail screen.
        ImageLoadUtil.loadRound8dpPic(mContext, item.imageUrl, holder.imageView)
        //绑定图片点击事件跳转到图片详情页
        holder.itemView.setOnClickListener {
            PicDetailActivity.start(mContext,item.imageUrl)
        }
    }

    override fun getItemCount(): Int = items.size
}
