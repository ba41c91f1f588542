/*
 * Shows history entries as numbered rows with a title, a creation time and a status label, and
 * passes taps on the detail text to ItemClickListener. setData swaps the whole list and redraws
 * it, and getItemCount reports 0 until a list is set.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import com.briravia.zb.bean.HSHistoryRespInfo

class HSHistoryAdapter constructor(private val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var tokenUsageList: List<HSHistoryRespInfo.DataInfo>? = null

    fun setData(item: List<HSHistoryRespInfo.DataInfo>?) {
        this.tokenUsageList = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_huashu, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        this.tokenUsageList?.let { tokenUsageList ->
            return tokenUsageList.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            tokenUsageList!!.run {
                val item = this[position]
                holder.nameTV.text = item.title
                // Statuses 1, 2 and 3 each get their own label and color. Any other value leaves
                // the status text and color as the recycled view last showed them.
                when (item.status) {
                    1 -> {
                        holder.statusTV.text = "生成中"
                        holder.statusTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._E7B7FF))
                    }
                    2 -> {
                        holder.statusTV.text = "已完成"
                        holder.statusTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._57FF8B))
                    }
                    3 -> {
                        holder.statusTV.text = "已失败"
                        holder.statusTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._FF993A))
                    }
                }
                holder.timeTV.text = item.createTime
                holder.detailTV.setOnClickListener {
                    // Passes the entry's text, which may be null, rather than the entry itself.
                    itemClickListener.detailClick(item.text)
                }
                // Numbers rows from 1 by adapter position, so the number follows list order and
                // not any field of the entry.
                holder.hsIdTV.text = (position + 1).toString()

            }
        }
    }

    interface ItemClickListener {
        fun detailClick(item: String?)
    }

    /**
     * Holds the five TextViews, looked up once for each inflated item_history_huashu view.
     */
    class VHItem constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hsIdTV: TextView = itemView.findViewById(R.id.hs_id)
        val nameTV: TextView = itemView.findViewById(R.id.hs_name_tv)
        val timeTV: TextView = itemView.findViewById(R.id.time_tv)
        val statusTV: TextView = itemView.findViewById(R.id.status_tv)
        val detailTV: TextView = itemView.findViewById(R.id.detail_tv)
    }
}
