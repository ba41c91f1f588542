/*
 * Shows a list of BaseDraw layers as rows, each with its name, a highlight when selected, a
 * visibility toggle, and buttons for remove, up, down and settings. The adapter holds the list and
 * changes it in place when items are added, removed or swapped. onBindViewHolder writes each row's
 * index back into item.position, and both setPosition and the remove handler read that field, so
 * an item's position is only current once its row has been bound. Up, down and settings clicks are
 * only forwarded to the ItemClickListener, which decides whether to call setPosition.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briravia.zb.R
import com.briravia.zb.open.gles.draw.BaseDraw

class LevelSetAdapter(val itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setItems or addItem is called. getData returns this same list, so changes
     * made to it from outside show on screen only after notifyDataChange.
     */
    private var layers: MutableList<BaseDraw>? = null

    fun setItems(item: MutableList<BaseDraw>?) {
        this.layers = item
        notifyDataSetChanged()
    }

    fun addItem(item: BaseDraw) {
        // The list is created on first use, so addItem works even if setItems was never called or
        // was given null.
        if (layers == null) {
            layers = mutableListOf()
        }
        layers!!.add(item)
        notifyItemInserted(layers!!.size - 1)
    }

    fun addItem(item: BaseDraw, sort: Int) {
        if (layers == null) {
            layers = mutableListOf()
        }
        // Inserts at index sort only when that index is inside the list, otherwise appends. For
        // example, with 3 items and sort 1, the item goes to index 1 and rows 1 to 3 are refreshed
        // so their positions are rebound; with sort 3 or more it is appended at index 3.
        if (layers!!.size > sort) {
            layers!!.add(sort, item)
            notifyItemInserted(sort)
            notifyItemRangeChanged(sort, layers!!.size - sort)
        } else {
            layers!!.add(item)
            notifyItemInserted(layers!!.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_level, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return layers?.size ?: 0
    }

    fun getData(): MutableList<BaseDraw>? {
        return layers
    }

    fun notifyDataChange() {
        notifyDataSetChanged()
    }

    /**
     * Swaps item with its neighbour using the index stored at bind time: type 1 moves it up and
     * any other value moves it down. For example, type 1 with an item at position 2 swaps indexes
     * 1 and 2.
     */
    fun setPosition(type: Int, item: BaseDraw) {
        if (type == 1) {
            val position = item.position
            // The top item cannot move up, and the bottom item cannot move down, so those cases
            // leave the list unchanged.
            if (position == 0) {
                return
            }
            layers?.set(position, layers!![position - 1])
            layers?.set(position - 1, item)
        } else {
            val position = item.position
            if (position == layers!!.size - 1) {
                return
            }
            layers?.set(position, layers!![position + 1])
            layers?.set(position + 1, item)
        }
        // Uses a full refresh so every row is rebound and each item's position field matches its
        // new index.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            val item = layers!![position]
            // Stores the current index on the item; setPosition and the remove handler depend on
            // this value.
            item.position = position
            holder.contentTV.text = item.name
            if (item.isSelected) {
                holder.rootView.setBackgroundResource(R.drawable.bg_button_12)
            } else {
                holder.rootView.background = null
            }
            holder.locked.setOnClickListener {
                // Skips the removal if the stored index is no longer inside the list.
                if (layers!!.size > item.position) {
                    // The listener is called before removeAt, so it still sees the item in the
                    // list.
                    itemClickListener.itemRemove(item)
                    layers!!.removeAt(item.position)
                    notifyItemRemoved(item.position)
                    // 通知后续项数据已更改
                    if (position != layers!!.size) {
                        // For example, removing index 1 from 5 items leaves 4, so rows 1 to 3 are
                        // rebound with their new indexes; removing the last row needs no range
                        // update.
                        notifyItemRangeChanged(position, layers!!.size - position)
                    }
                }
            }

            if (item.isVisible) {
                holder.visibleIV.setImageResource(R.mipmap.ic_eye)
            } else {
                holder.visibleIV.setImageResource(R.mipmap.ic_eye_close)
            }

            // Only flips the item's flag and the eye icon; the listener is not notified.
            holder.visibleIV.setOnClickListener {
                item.isVisible = !item.isVisible
                if (item.isVisible) {
                    holder.visibleIV.setImageResource(R.mipmap.ic_eye)
                } else {
                    holder.visibleIV.setImageResource(R.mipmap.ic_eye_close)
                }
            }

            holder.upIV.setOnClickListener {
                itemClickListener.itemUpClick(item)
            }

            holder.downIV.setOnClickListener {
                itemClickListener.itemDownClick(item)
            }
            holder.setIV.setOnClickListener {
                itemClickListener.managerClick(item)
            }
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentTV: TextView = itemView.findViewById(R.id.content_tv)
        val locked: ImageView = itemView.findViewById(R.id.lock_iv)
        val visibleIV: ImageView = itemView.findViewById(R.id.see_iv)
        val upIV: ImageView = itemView.findViewById(R.id.up_iv)
        val downIV: ImageView = itemView.findViewById(R.id.down_iv)
        val setIV: ImageView = itemView.findViewById(R.id.set_iv)
        val rootView: LinearLayout = itemView.findViewById(R.id.root_view)
    }

    interface ItemClickListener {
        fun itemRemove(item: BaseDraw)

        fun itemUpClick(item: BaseDraw)

        fun itemDownClick(item: BaseDraw)
        fun managerClick(item: BaseDraw)
    }
}
