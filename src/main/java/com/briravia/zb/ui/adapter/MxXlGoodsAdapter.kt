/*
 * Backs a RecyclerView of GoodsInfo rows, each showing a name and content with edit and delete
 * icons whose taps go to the ItemClickListener given at construction. onBindViewHolder writes each
 * row's position into its GoodsInfo. deleteItem and editItem later use that stored position to
 * find the entry, so an item must have been bound before it is passed back. Every change redraws
 * the whole list.
 */
package com.briravia.zb.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import com.briravia.zb.bean.GoodsInfo

class MxXlGoodsAdapter(private val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds the caller's list itself, so it may be null until setData or addItem supplies one;
     * getItemCount counts null as 0.
     */
    private var aiGoodsRespList: MutableList<GoodsInfo>? = null


    @SuppressLint("NotifyDataSetChanged")
    fun setData(item: MutableList<GoodsInfo>?) {
        aiGoodsRespList = item
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(item: GoodsInfo) {
        // Creates the list on first use so that adding works before any setData call.
        if (aiGoodsRespList == null) {
            aiGoodsRespList = ArrayList()
        }
        aiGoodsRespList!!.add(item)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteItem(item: GoodsInfo) {
        aiGoodsRespList?.removeAt(item.position)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun editItem(item: GoodsInfo) {
        // Removes the entry at its bound position and appends the new one, so an edited item moves
        // to the end: editing position 0 of three entries leaves it at position 2.
        aiGoodsRespList?.removeAt(item.position)
        aiGoodsRespList?.add(item)
        notifyDataSetChanged()

    }

    fun getData(): List<GoodsInfo>? {
        return aiGoodsRespList
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_mxxl_goods, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return aiGoodsRespList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is VHItem -> aiGoodsRespList!![position].apply {
                this.position = position
                holder.titleTV.text = this.goodsName
                holder.contentTV.text = this.goodsContent
                holder.editIV.setOnClickListener {
                    itemClickListener.editClick(this)
                }
                holder.deleteIV.setOnClickListener {
                    itemClickListener.deleteClick(this)
                }
            }

        }


    }

    interface ItemClickListener {
        fun editClick(item: GoodsInfo)
        fun deleteClick(item: GoodsInfo)
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleTV: TextView = itemView.findViewById(R.id.title_tv)
        val contentTV: TextView = itemView.findViewById(R.id.content_tv)
        val editIV: ImageView = itemView.findViewById(R.id.edit_iv)
        val deleteIV: ImageView = itemView.findViewById(R.id.delete_iv)
    }


}
