/*
 * Shows ModelEvent rows in a RecyclerView, each with a 1-based number, the event text, and edit
 * and delete icons that pass the bound event to the ItemClickListener. The list comes in through
 * setItems. deleteItem and editItem change that same list at the position each event was stamped
 * with when it was last bound. So setItems must run first, and the item passed in must come from a
 * bound row.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import com.briravia.zb.bean.ModelEvent

class ChangKongAdapter(
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    interface ItemClickListener {
        fun editClick(item: ModelEvent)
        fun deleteClick(item: ModelEvent)
    }

    /**
     * Null until setItems runs. getItemCount then reports 0, but deleteItem, editItem and binding
     * all assert it is non-null.
     */
    private var events: MutableList<ModelEvent>? = null

    /**
     * Keeps the caller's list reference, so both sides share one list. notifyDataSetChanged
     * rebinds every row.
     */
    fun setItems(item: MutableList<ModelEvent>?) {
        events = item
        notifyDataSetChanged()
    }

    fun deleteItem(item: ModelEvent) {
        events!!.removeAt(item.position)
        notifyItemRemoved(item.position)
        // Rows below the removed one shift up, so their numbers and stamped positions are stale
        // and are rebound. With 5 items, deleting position 1 leaves size 4 and rebinds 3 rows from
        // position 1. Deleting the last row makes position equal size, so nothing is rebound.
        events!!.size.let {
            if (item.position != it) {
                notifyItemRangeChanged(item.position, (it - item.position))
            }
        }
    }

    fun editItem(item: ModelEvent) {
        events!!.set(item.position, item)
        notifyItemChanged(item.position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.item_hs, parent, false)
        return VHItem(viewItem)
    }

    override fun getItemCount(): Int {
        return events?.size ?: 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            // Stamping the current position here is what lets deleteItem and editItem find this
            // event again.
            events!![position].let { event ->
                event.position = position
                holder.nameTv.text = event.eventContext
                holder.hsId.text = (position + 1).toString()

                // Holders are recycled, so the listeners are reattached on each bind to capture
                // the current event.
                holder.editIV.setOnClickListener {
                    itemClickListener.editClick(event)
                }

                holder.deleteIV.setOnClickListener {
                    itemClickListener.deleteClick(event)
                }
            }
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hsId: TextView
        val nameTv: TextView
        val editIV: ImageView
        val deleteIV: ImageView

        init {
            hsId = itemView.findViewById(R.id.hs_id)
            nameTv = itemView.findViewById(R.id.hs_name_tv)
            editIV = itemView.findViewById(R.id.edit_iv)
            deleteIV = itemView.findViewById(R.id.delete_iv)
        }
    }
}
