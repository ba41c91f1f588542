/*
 * Displays a chat transcript in which each message's type field picks the row layout: 1 gives the
 * user bubble, 2 the robot bubble, and any other value a time row. Messages can only be appended,
 * through addData. getItemViewType turns the message type into a view type, onCreateViewHolder
 * inflates the layout for that view type, and onBindViewHolder puts the message text into
 * whichever holder it receives.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briravia.zb.R
import com.briravia.zb.bean.RoomMsg

class AiChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until the first addData; getItemCount returns 0 until then, so RecyclerView asks for no
     * row before the list exists.
     */
    private var messages: MutableList<RoomMsg>? = null

    private val TYPE_FANS = 1//用户问
    private val TYPE_ROBOT = 2//AI答
    private val TYPE_TIME = 3

    fun addData(item: RoomMsg) {
        if (messages == null) {
            messages = mutableListOf()
        }
        // Read before the add, so it is the new message's index, e.g. 0 for the first message.
        val position = messages!!.size
        messages!!.add(item)
        notifyItemInserted(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the two bubble codes falls through to the time layout, matching
        // the else branch of getItemViewType.
        if (viewType == TYPE_FANS) {
            val view = inflater.inflate(R.layout.item_ai_chat_user, parent, false)
            return VHItemFans(view)
        } else if (viewType == TYPE_ROBOT) {
            val view = inflater.inflate(R.layout.item_ai_chat_robot, parent, false)
            return VHItemRobot(view)
        } else {
            val view = inflater.inflate(R.layout.item_ai_chat_time, parent, false)
            return VHItemTime(view)
        }
    }

    override fun getItemCount(): Int {
        return messages?.size ?: 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // All three holder types read the same text field; only the layout differs.
        var item = messages!![position]
        if (holder is VHItemFans) {
            holder.msgTV.text = item.text
        } else if (holder is VHItemRobot) {
            holder.msgTV.text = item.text
        } else if (holder is VHItemTime) {
            // The time row shows the message text unchanged.
            holder.timeTV.text = item.text
        }
    }

    class VHItemFans(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgTV: TextView = itemView.findViewById(R.id.msg_tv)
    }

    class VHItemRobot(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgTV: TextView = itemView.findViewById(R.id.msg_tv)
    }

    class VHItemTime(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeTV: TextView = itemView.findViewById(R.id.time_tv)
    }

    override fun getItemViewType(position: Int): Int {
        // The message type and the view type have the same values for 1 and 2; any other type,
        // e.g. 0 or 7, gives TYPE_TIME.
        return when (messages!![position].type) {
            1 -> {
                TYPE_FANS
            }
            2 -> {
                TYPE_ROBOT
            }
            else -> {
                TYPE_TIME
            }
        }
    }
}
