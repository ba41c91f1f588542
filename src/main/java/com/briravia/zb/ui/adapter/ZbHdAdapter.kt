/*
 * Shows a list of room messages, each row inflated from one of two layouts picked by the message's
 * type field. Callers push batches through addData, which puts them at the top and notifies only
 * the inserted range. getItemViewType maps type 1 to the fans layout and any other value to the
 * robot layout. onBindViewHolder writes the same text and formatted time into either holder.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import com.briravia.zb.bean.RoomMsg
import com.briravia.zb.util.DateUtil

class ZbHdAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_FANS = 1
        private const val TYPE_ROBOT = 2
    }

    /**
     * Stays null until the first addData call. While it is null, getItemCount reports 0, so the !!
     * reads in binding and view-type lookup are not reached before the list exists.
     */
    private var messages: MutableList<RoomMsg>? = null

    /**
     * 添加消息
     * @param item   消息列表
     */
    fun addData(item: List<RoomMsg>?) {
        if (messages == null) {
            messages = ArrayList()
        }
        if (!item.isNullOrEmpty()) {
            // Inserting at index 0 keeps the batch's own order. For example, adding [a, b] to [c]
            // gives [a, b, c]. The range notification covers positions 0 to size-1, so existing
            // rows shift down without a full rebind.
            messages!!.addAll(0, item)
            notifyItemRangeInserted(0, item.size)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == TYPE_FANS) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_hd_msg, parent, false
            )
            return VHItemFans(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_hd_msg_robot, parent, false
            )
            return VHItemRobot(view)
        }
    }

    override fun getItemCount(): Int {
        return messages?.size ?: 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        val item = messages!![position]
        val date = DateUtil.formatDateToStr(item.time, "MM-dd HH:mm:ss")
        if (holder is VHItemFans) {
            holder.msgTV.text = item.text
            holder.dateTV.text = date
        } else if (holder is VHItemRobot) {
            holder.msgTV.text = item.text
            holder.dateTV.text = date
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = messages!![position]
        return if (item.type == 1) TYPE_FANS else TYPE_ROBOT
    }

    class VHItemFans(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateTV: TextView = itemView.findViewById(R.id.date_tv)
        val msgTV: TextView = itemView.findViewById(R.id.msg_tv)
    }

    class VHItemRobot(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateTV: TextView = itemView.findViewById(R.id.date_tv)
        val msgTV: TextView = itemView.findViewById(R.id.msg_tv)
    }
}
