/*
 * Lists goods records in a RecyclerView with edit and delete buttons whose taps go to the host's
 * ItemClickListener. The host changes the list with setItems, addItem, editItem and deleteItem,
 * and each call sends the matching notification. Binding stores each record's current index in its
 * position field, which editItem and deleteItem then use to find the row. A record's optional
 * goods object decides whether a number line is shown.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briravia.zb.R
import com.briravia.zb.bean.GoodsInfo

class AiGoodsAdapter(private var itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener {
        fun editClick(item: GoodsInfo)
        fun deleteClick(item: GoodsInfo)
    }

    /**
     * Null until setItems or addItem supplies one; getItemCount reports 0 meanwhile, and setItems
     * keeps the caller's list object, not a copy.
     */
    private var goodsInfoList: MutableList<GoodsInfo>? = null

    fun setItems(item: MutableList<GoodsInfo>?) {
        this.goodsInfoList = item
        this.notifyDataSetChanged()
    }

    fun addItem(item: GoodsInfo) {
        if (goodsInfoList == null) {
            goodsInfoList = mutableListOf()
        }
        // Read before the add, so it equals the new row's index.
        val position = goodsInfoList!!.size
        goodsInfoList!!.add(item)
        notifyItemInserted(position)
    }

    fun deleteItem(item: GoodsInfo) {
        // Removes by the stored index, so the record must have been bound after any earlier change
        // that shifted rows.
        goodsInfoList!!.removeAt(item.position)
        notifyItemRemoved(item.position)
        // Example: 6 rows, delete position 1, size becomes 5, so rows 1 to 4 are rebound and their
        // position fields move down by one; deleting position 5 leaves size 5 and skips the
        // refresh.
        val break_point_end = goodsInfoList!!.size//判断是否是最后一个
        if (item.position != break_point_end) {//若删除的不是末尾的一个条目
            notifyItemRangeChanged(item.position,
                break_point_end - item.position)//刷新其后面条目的position
        }
    }

    fun editItem(item: GoodsInfo) {
        // The replacement must carry the position of the row it replaces.
        goodsInfoList!![item.position] = item
        notifyItemChanged(item.position)
    }

    fun getData(): List<GoodsInfo>? {
        return goodsInfoList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_mx_goods, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return goodsInfoList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            val item = goodsInfoList!![position]
            // Keeps the stored index current for editItem and deleteItem.
            item.position = position
            holder.titleTV.text = item.goodsName
            // VISIBLE is set again in the other branch because a recycled holder may still be GONE
            // from an earlier row without goods.
            if (item.goods == null) {
                holder.goodsNoTV.visibility = View.GONE
            } else {
                holder.goodsNoTV.visibility = View.VISIBLE
                // The non-null assertion is covered by the null check above; the text is a label
                // followed by the cardId.
                holder.goodsNoTV.text = "编号：${item.goods!!.cardId}"
            }
            holder.contentTV.text = item.goodsContent
            // Listeners are replaced on each bind so recycled holders report the record they now
            // show.
            holder.editIV.setOnClickListener {
                itemClickListener.editClick(item)
            }
            holder.deleteIV.setOnClickListener {
                itemClickListener.deleteClick(item)
            }
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTV: TextView = itemView.findViewById(R.id.title_tv)
        val goodsNoTV: TextView = itemView.findViewById(R.id.goods_no_tv)
        val contentTV: TextView = itemView.findViewById(R.id.content_tv)
        val editIV: ImageView = itemView.findViewById(R.id.edit_iv)
        val deleteIV: ImageView = itemView.findViewById(R.id.delete_iv)
    }
}
