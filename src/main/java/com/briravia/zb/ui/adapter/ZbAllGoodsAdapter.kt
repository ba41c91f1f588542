/*
 * Displays DYUtils.Product rows, each with an image loaded by Glide, the product name and its
 * cardId after a fixed label. The list starts empty, and addItems replaces it instead of
 * appending, then redraws every row. No click listeners are attached here.
 */
package com.briravia.zb.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.briravia.zb.R
import quaviTo.DYUtils

class ZbAllGoodsAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * After addItems this is the caller's list itself, not a copy.
     */
    private var goodsInfoList: List<DYUtils.Product> =ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.goods_item, parent, false)
        return VHItem(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(items: List<DYUtils.Product>) {
        goodsInfoList = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return goodsInfoList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is VHItem -> {
                val info = goodsInfoList[position]
                // The shop image shows while loading and when the load fails. The image is decoded
                // at 100x100 and center-cropped to fill the view.
                var options = RequestOptions().placeholder(R.mipmap.shop).error(R.mipmap.shop)
                options = options.override(100, 100)
                options = options.centerCrop()
                Glide.with(holder.imageIV.context)
                    .asDrawable()
                    .load(info.imageUrl)
                    .apply(options)
                    .into(holder.imageIV)
                holder.nameTV.text = info.name
                holder.noTV.text = "编号：" + info.cardId
            }
        }


    }


    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageIV: ImageView = itemView.findViewById(R.id.iv)
        val nameTV: TextView = itemView.findViewById(R.id.goods_name_tv)
        val noTV: TextView = itemView.findViewById(R.id.goods_no_tv)


    }


}
