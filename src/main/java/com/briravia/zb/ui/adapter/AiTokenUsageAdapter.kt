/*
 * Shows a history of token usage entries, each with a name, a signed amount, an icon and a
 * creation time. setData replaces the whole list, and addData appends a batch to the end with a
 * range insert notification. Binding branches on the entry's type field: type 1 gets a plus sign,
 * its own icon and the R.color._FFEA00 color. Every other type gets a minus sign, the other icon
 * and white text.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.briravia.zb.R
import com.briravia.zb.bean.AiTokenUsageResp

class AiTokenUsageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Never null, so getItemCount needs no null check; setData may swap in the caller's own list
     * object.
     */
    private var tokenUsageList = mutableListOf<AiTokenUsageResp>()

    fun addData(item: List<AiTokenUsageResp>?) {
        // Null or empty input returns early, so no zero-length range is notified.
        if (item.isNullOrEmpty()) {
            return
        }
        // Example: 10 existing entries plus 5 new ones notify an insert starting at 10 for 5 rows.
        val pos = tokenUsageList.size
        tokenUsageList.addAll(item)
        notifyItemRangeInserted(pos, item.size)
    }

    fun setData(item: MutableList<AiTokenUsageResp>?) {
        // Null or empty input clears the current entries and notifies only if there were any;
        // otherwise the passed list becomes the backing list without a copy, so the caller and
        // this adapter share one list object.
        if (item.isNullOrEmpty()) {
            if (tokenUsageList.isEmpty()) {
                return
            } else {
                tokenUsageList.clear()
                notifyDataSetChanged()
            }
        }
        else {
            tokenUsageList = item
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_user_token, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return tokenUsageList.size
    }

    private fun getUsageTypeName(usageType: Int) : String {
        return when(usageType) {
            1 -> {
                "训练"
            }
            2 -> {
                "加强训练"
            }
            100 -> {
                "充值"
            }
            11 -> {
                "生成话术"
            }
            12 -> {
                "测试话术"
            }
            else -> {
                "训练"
            }
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            val item = tokenUsageList[position]
            // The name comes straight from the record's usageTypeName field.
            holder.nameTV.text = item.usageTypeName
            // Both branches set the icon, the sign and the color, so a recycled holder never keeps
            // the styling of the previous row's type.
            when(item.type) {
                1 -> {
                    holder.iconIV.setImageResource(R.mipmap.ic_chongzhi)
                    holder.countTV.text = "+" + item.value
                    holder.countTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._FFEA00))
                }
                else -> {
                    holder.iconIV.setImageResource(R.mipmap.ic_xunlian)
                    // The sign is only prefixed here, e.g. a value of 20 shows as -20 for any type
                    // other than 1.
                    holder.countTV.text = "-" + item.value
                    holder.countTV.setTextColor(ContextCompat.getColor(holder.itemView.context, android.R.color.white))
                }
            }
            // The creation time is shown as the record holds it, with no formatting.
            holder.timeTV.text = item.createTime

        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTV: TextView = itemView.findViewById(R.id.title_tv)
        val timeTV: TextView = itemView.findViewById(R.id.time_tv)
        val iconIV: ImageView = itemView.findViewById(R.id.icon_iv)
        val countTV: TextView = itemView.findViewById(R.id.count_tv)
    }
}
