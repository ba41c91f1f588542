/*
 * Shows ChangkongGoods rows with a 1-based number, the chat content, a setting button that passes
 * the bound goods to editClick, and an optional label. setItems stores the list. onBindViewHolder
 * stamps each goods with its position, and editItem uses that position to replace and redraw the
 * row. So editItem only works after setItems and for goods that have been bound.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import com.briravia.zb.bean.ChangkongGoods

class ChangKongGoodsAdapter(
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    interface ItemClickListener {
        fun editClick(item: ChangkongGoods)

    }

    /**
     * Null until setItems runs. getItemCount then gives 0, while editItem and binding assert it is
     * non-null.
     */
    private var goodsList: MutableList<ChangkongGoods>? = null

    fun setItems(item: MutableList<ChangkongGoods>?) {
        goodsList = item
        notifyDataSetChanged()
    }


    /**
     * Replaces the list element in place, so the goods must carry the position from its last bind.
     */
    fun editItem(item: ChangkongGoods) {
        goodsList!!.set(item.position, item)
        notifyItemChanged(item.position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_changkong_goods, parent, false)
        return VHItem(viewItem)
    }

    override fun getItemCount(): Int {
        return goodsList?.size ?: 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            goodsList!![position].let { goods ->
                goods.position = position
                holder.nameTv.text = goods.chatContent
                holder.hsId.text = (position + 1).toString()
                holder.settingTv.setOnClickListener {
                    itemClickListener.editClick(goods)
                }

                // The label shows chatNum followed by a fixed suffix, and only when chatNum has
                // text. Null or empty hides it with GONE. Both branches set visibility, so a
                // recycled holder never keeps a label from another row.
                if (!goods.chatNum.isNullOrEmpty()) {
                    holder.goodsTV.visibility = View.VISIBLE
                    holder.goodsTV.text = goods.chatNum + "号链接"
                } else {
                    holder.goodsTV.visibility = View.GONE
                }
            }
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hsId: TextView
        val nameTv: TextView
        val settingTv: TextView
        val goodsTV: TextView

        init {
            hsId = itemView.findViewById(R.id.hs_id)
            nameTv = itemView.findViewById(R.id.hs_name_tv)
            settingTv = itemView.findViewById(R.id.setting_tv)
            goodsTV = itemView.findViewById(R.id.goods_tv)
        }
    }
}
