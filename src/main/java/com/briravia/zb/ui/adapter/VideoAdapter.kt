/*
 * Shows ItemInfo thumbnails, where an entry flagged isAddButton acts as an add tile, and passes
 * taps to an optional ItemClickListener. Binding stores each entry's position in it, loads normal
 * entries' thumbnails from fileUri with Glide and shows a selection mark when isSelected is true.
 * Changing isSelected on entries from getData shows nothing until notifyDataChange redraws the
 * list.
 */
package com.briravia.zb.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briravia.zb.R
import com.briravia.zb.bean.ItemInfo

class VideoAdapter(private var itemClickListener: ItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList = mutableListOf<ItemInfo>()


    @SuppressLint("NotifyDataSetChanged")
    fun addData(addItem: ItemInfo) {
        // The new entry's index is the old size: with 3 entries it lands at index 3.
        val start = itemList.size
        itemList.add(addItem)
        notifyItemInserted(start)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData() {
        // Builds a placeholder entry whose row shows the add icon and calls addClick instead of
        // itemClick.
        val addItem = ItemInfo()
        addItem.isAddButton = true
        itemList.add(addItem)
        notifyItemInserted(0)
    }

    fun getData(): List<ItemInfo> {
        // Returns the adapter's own live list, not a copy.
        return itemList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChange() {
        notifyDataSetChanged()
    }

    fun setData(items: List<ItemInfo>) {
        itemList.addAll(items)
        notifyItemRangeInserted(1, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is VHItem -> {
                val itemInfo: ItemInfo = itemList[position]
                val selectIV = holder.selectIV
                val thumbIV = holder.thumbIV
                itemInfo.position = position
                // Views are recycled, so each branch sets the select icon's visibility, image and
                // click listener itself instead of keeping an earlier binding's state.
                if (itemInfo.isAddButton) {
                    selectIV.visibility = View.VISIBLE
                    selectIV.setImageResource(R.mipmap.ic_circle_add)
                    holder.itemView.setOnClickListener {
                        itemClickListener?.addClick()
                    }
                    // The add tile shows a fixed drawable instead of loading fileUri.
                    thumbIV.setImageResource(R.drawable.bg_view_4)
                } else {
                    Glide.with(thumbIV.context).load(itemInfo.fileUri).into(thumbIV)

                    if (itemInfo.isSelected) {
                        selectIV.visibility = View.VISIBLE
                        selectIV.setImageResource(R.mipmap.ic_selected)
                    } else {
                        selectIV.visibility = View.GONE
                    }
                    holder.itemView.setOnClickListener {
                        itemClickListener?.itemClick(itemInfo)
                    }
                }
            }
        }


    }

    interface ItemClickListener {
        fun itemClick(itemInfo: ItemInfo)
        fun addClick()
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbIV: ImageView = itemView.findViewById(R.id.thumb_iv)
        val selectIV: ImageView = itemView.findViewById(R.id.select_iv)
    }


}
