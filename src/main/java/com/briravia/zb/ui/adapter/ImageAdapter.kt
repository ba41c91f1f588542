/*
 * Shows a list of images. Entries flagged isAddButton show an add icon and call imageAddClick, and
 * all other entries load fileUri with Glide and call imageItemClick. The list starts empty, and
 * the shown methods only append to it.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briravia.zb.R
import com.briravia.zb.bean.ItemInfo

class ImageAdapter constructor(private var itemClickListener: ItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemList: MutableList<ItemInfo> = mutableListOf()

    /**
     * Appends one image and signals the insert at the old size, which is its new index.
     */
    fun addData(addItem: ItemInfo) {
        val insertedPosition = itemList.size
        itemList.add(addItem)
        notifyItemInserted(insertedPosition)
    }

    fun addData() {
        val addInfo = ItemInfo()
        addInfo.isAddButton = true
        itemList.add(addInfo)
        notifyItemInserted(0)
    }

    /**
     * Appends the items after the existing entries and signals an inserted range that starts at
     * index 1.
     */
    fun setData(items: List<ItemInfo>) {
        itemList.addAll(items)
        notifyItemRangeInserted(1, items.size)
    }

    fun getData(): MutableList<ItemInfo> {
        return itemList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_img, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            val item = itemList[position]
            val thumbIV = holder.thumbIV
            if (item.isAddButton) {
                thumbIV.setImageResource(R.mipmap.ic_circle_add)
                holder.itemView.setOnClickListener {
                    itemClickListener?.imageAddClick()
                }
                // Returns early so that add-button rows skip the image load and the image click
                // listener.
                return
            }

            Glide.with(thumbIV.context).load(item.fileUri).into(thumbIV)
            holder.itemView.setOnClickListener {
                itemClickListener?.imageItemClick(item)
            }
        }
    }

    class VHItem constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbIV: ImageView = itemView.findViewById(R.id.thumb_iv)
    }

    interface ItemClickListener {
        fun imageAddClick()
        fun imageItemClick(itemInfo: ItemInfo)
    }
}
