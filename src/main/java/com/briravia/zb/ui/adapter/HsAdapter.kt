/*
 * Keeps an editable list of ZbAiModleChatResp shown as numbered rows, with edit and delete icons
 * whose taps go to ItemClickListener. Binding writes each row's adapter position into its item.
 * deleteItem and editItem use that stored position to find the entry, so an item must have been
 * bound before it is handed back to them.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import com.briravia.zb.bean.ZbAiModleChatResp

class HsAdapter(private val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var hsRespList: MutableList<ZbAiModleChatResp>? = null

    fun setItems(item: MutableList<ZbAiModleChatResp>?) {
        this.hsRespList = item
        notifyDataSetChanged()
    }

    /**
     * Creates the list on first use and signals the insert at the old size, which is the new last
     * index.
     */
    fun addItem(item: ZbAiModleChatResp) {
        if (this.hsRespList == null) {
            this.hsRespList = mutableListOf()
        }
        val size = this.hsRespList!!.size
        this.hsRespList!!.add(item)
        notifyItemInserted(size)
    }

    /**
     * Example: with 5 items, deleting position 1 leaves 4, and the range call rebinds positions 1
     * to 3 so their numbers and stored positions move down by one. Deleting the last item, whose
     * position equals the new size, skips that range call.
     */
    fun deleteItem(item: ZbAiModleChatResp) {
        this.hsRespList!!.removeAt(item.position)
        notifyItemRemoved(item.position)
        var size = this.hsRespList!!.size
        if (item.position != size) {
            notifyItemRangeChanged(item.position, size - item.position)
        }
    }

    /**
     * Replaces the entry at its stored position and rebinds only that row.
     */
    fun editItem(item: ZbAiModleChatResp) {
        this.hsRespList!![item.position] = item
        notifyItemChanged(item.position)
    }

    fun getData(): MutableList<ZbAiModleChatResp>? = hsRespList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_hs, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        this.hsRespList?.let { hsRespList ->
            return hsRespList.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            hsRespList!!.run {
                val item = this[position]
                item.position = position
                holder.nameTv.text = item.chatContent
                holder.hsId.text = (position + 1).toString()

                holder.editIV.setOnClickListener {
                    itemClickListener.editClick(item)
                }
                holder.deleteIV.setOnClickListener {
                    itemClickListener.deleteClick(item)
                }
            }
        }
    }

    class VHItem constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hsId: TextView = itemView.findViewById(R.id.hs_id)
        val nameTv: TextView = itemView.findViewById(R.id.hs_name_tv)
        val editIV: ImageView = itemView.findViewById(R.id.edit_iv)
        val deleteIV: ImageView = itemView.findViewById(R.id.delete_iv)
    }

    interface ItemClickListener {
        fun editClick(item: ZbAiModleChatResp)
        fun deleteClick(item: ZbAiModleChatResp)
    }
}
