/*
 * Shows ModelAction rows with a 1-based number, a type label, the content text, and edit and
 * delete icons that pass the bound action to the ItemClickListener. setItems stores the list.
 * Binding stamps each action with its position, and deleteItem and editItem use that position to
 * change the same list and tell the RecyclerView which rows moved. The type label comes from
 * getType, which turns the action's type key into fixed display text.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import com.briravia.zb.bean.ModelAction

class ChangKongHDAdapter(
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    interface ItemClickListener {
        fun editClick(item: ModelAction)
        fun deleteClick(item: ModelAction)
    }

    /**
     * Null until setItems runs, so getItemCount gives 0. deleteItem, editItem and binding assert
     * it is non-null.
     */
    private var actions: MutableList<ModelAction>? = null

    fun setItems(item: MutableList<ModelAction>?) {
        actions = item
        notifyDataSetChanged()
    }

    /**
     * Removes by the stamped position, then rebinds the rows that shifted up. With 3 items,
     * deleting position 2 leaves size 2, which equals the position, so no range is rebound.
     */
    fun deleteItem(item: ModelAction) {
        actions!!.removeAt(item.position)
        notifyItemRemoved(item.position)
        actions!!.size.let {
            if (item.position != it) {
                notifyItemRangeChanged(item.position, (it - item.position))
            }
        }
    }

    /**
     * Overwrites the list element at the action's stamped position and redraws only that row.
     */
    fun editItem(item: ModelAction) {
        actions!!.set(item.position, item)
        notifyItemChanged(item.position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem =
            LayoutInflater.from(parent.context).inflate(R.layout.item_action, parent, false)
        return VHItem(viewItem)
    }

    override fun getItemCount(): Int {
        return actions?.size ?: 0
    }

    /**
     * Five type keys have their own label. Every other value, null included, falls to the else
     * label, so an unknown type looks like the default.
     */
    private fun getType(key:String?):String{
        return when(key){
            "Gift"->{
                "送礼"
            }
            "Alarm"->{
                "报时"
            }
            "Once_Alarm"->{
                "立即报时"
            }
            "Like"->{
                "点赞"
            }
            "Social"->{
                "关注"
            }
            else ->{
                "欢迎"
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            actions!![position].let { action ->
                action.position = position
                holder.typeTv.text = getType(action.type)
                holder.nameTv.text = action.content
                holder.hsId.text = (position + 1).toString()

                holder.editIV.setOnClickListener {
                    itemClickListener.editClick(action)
                }

                holder.deleteIV.setOnClickListener {
                    itemClickListener.deleteClick(action)
                }
            }
        }
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hsId: TextView = itemView.findViewById(R.id.hs_id)
        val nameTv: TextView = itemView.findViewById(R.id.hs_name_tv)
        val typeTv: TextView = itemView.findViewById(R.id.type_tv)
        val editIV: ImageView = itemView.findViewById(R.id.edit_iv)
        val deleteIV: ImageView = itemView.findViewById(R.id.delete_iv)
    }
}
