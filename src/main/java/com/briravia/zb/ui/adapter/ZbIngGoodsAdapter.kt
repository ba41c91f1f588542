/*
 * Shows at most one product row. setData stores a product, or null to clear it, and redraws the
 * whole list. getItemCount returns 1 only while a product is set.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import quaviTo.DYUtils

class ZbIngGoodsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var product: DYUtils.Product? = null

    fun setData(item: DYUtils.Product?) {
        product = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_zbing_goods, parent, false
        )
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        if (product == null) {
            return 0
        }
        return 1
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        if (holder is VHItem) {
            holder.nameTV.text = product!!.name
            // The cardId follows a fixed label prefix. The !! calls depend on getItemCount
            // returning 0 while product is null, so this binding only runs while a product is
            // held.
            holder.goodsNoTV.text = "编号：" + product!!.cardId
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTV: TextView = itemView.findViewById(R.id.goods_name_tv)
        val goodsNoTV: TextView = itemView.findViewById(R.id.goods_no_tv)
    }
}
