/*
 * Lists FileBean audio entries with play and delete buttons, and a delete mode that swaps those
 * buttons for checkboxes. The deleteStatus flag is shared by all rows. It is turned on by a long
 * press or changeDeleteStatus, and each bind reads it to choose which views to show. Each bind
 * stamps the bean's position, which deleteItem and stopPlay use to update the right row.
 * batchDelete and selectAll work on the whole list and then rebind everything.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.R
import com.briravia.zb.bean.FileBean

class ChangKongZhuboAdapter(
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener {
        fun playClick(item: FileBean)
        fun deleteClick(item: FileBean)
        fun checkChangeListener(item: FileBean)
    }

    /**
     * Null until setItems runs. Most methods assert it is non-null, while getItemCount and
     * selectAll allow null.
     */
    private var files: MutableList<FileBean>? = null

    /**
     * True puts every row into checkbox selection mode. It is read at bind time, so a change only
     * takes effect after a rebind.
     */
    private var deleteStatus: Boolean = false

    fun setItems(item: MutableList<FileBean>?) {
        files = item
        notifyDataSetChanged()
    }

    /**
     * Uses the stamped position. With 4 items, deleting position 0 leaves size 4 − 1 = 3, so rows
     * 0 to 2 are rebound and renumbered.
     */
    fun deleteItem(item: FileBean) {
        files!!.removeAt(item.position)
        notifyItemRemoved(item.position)
        files!!.size.let {
            if (item.position != it) {
                notifyItemRangeChanged(item.position, (it - item.position))
            }
        }
    }

    /**
     * Matches are collected first and removed after the loop, because removing inside forEach
     * would throw ConcurrentModificationException. Ids that match nothing are ignored.
     */
    fun batchDelete(fileIds:List<String>){
        val del = mutableListOf<FileBean>()
        files!!.forEach {
            if (fileIds.contains(it.fileId)){
                del.add(it)
            }
        }
        files!!.removeAll(del)
        notifyDataSetChanged()
    }


    fun stopPlay() {
        var position = -1
        // only the first playing item is stopped
        for (bean in files!!) {
            if (bean.isPlay) {
                bean.isPlay = false
                // Uses the position stamped at the last bind to redraw just that row.
                position = bean.position
                break
            }
        }
        if (position > -1) {
            notifyItemChanged(position)
        }
    }


    /**
     * Redraws one row, for example after the caller changes a bean's isPlay flag.
     */
    fun update(position: Int) {
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_audio_zhubo, parent, false)
        return VHItem(viewItem)
    }

    override fun getItemCount(): Int {
        return files?.size ?: 0
    }

    fun changeDeleteStatus(status: Int) {
        // Only 1 turns delete mode on, and any other value turns it off.
        deleteStatus = status == 1
        notifyDataSetChanged()
    }

    /**
     * Sets every flag directly without calling checkChangeListener, then rebinds so the checkboxes
     * show the new state.
     */
    fun selectAll(flag: Boolean) {
        files?.forEach {
            it.isChecked = flag
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, so callers can read the isChecked flags the rows have set.
     */
    fun getItems(): List<FileBean>? {
        return files
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            files!![position].let { bean ->
                bean.position = position
                holder.playIV.isSelected = bean.isPlay
                holder.nameTv.text = bean.fileName
                holder.hsId.text = (position + 1).toString()

                holder.playIV.setOnClickListener {
                    itemClickListener.playClick(bean)
                }

                holder.deleteIV.setOnClickListener {
                    itemClickListener.deleteClick(bean)
                }

                if (deleteStatus) {
                    holder.playIV.visibility = View.INVISIBLE
                    holder.deleteIV.visibility = View.INVISIBLE
                    holder.checkBox.visibility = View.VISIBLE
                } else {
                    holder.playIV.visibility = View.VISIBLE
                    holder.deleteIV.visibility = View.VISIBLE
                    holder.checkBox.visibility = View.GONE
                    // Outside delete mode, each bound bean is unchecked, so leaving the mode
                    // clears selections as rows rebind.
                    bean.isChecked = false
                }

                holder.itemView.setOnLongClickListener {
                    if (!deleteStatus) {
                        deleteStatus = true
                        notifyDataSetChanged()
                    }
                    // Returning false leaves the long press not consumed.
                    return@setOnLongClickListener false
                }

                // Setting isChecked here can fire the listener left from an earlier bind. The
                // isPressed check means only a user touch updates the bean and reports the change.
                holder.checkBox.isChecked = bean.isChecked
                holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        bean.isChecked = isChecked
                        itemClickListener.checkChangeListener(bean)
                    }
                }
            }
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hsId: TextView = itemView.findViewById(R.id.mx_ku_id)
        val nameTv: TextView = itemView.findViewById(R.id.mx_ku_name_tv)
        val playIV: ImageView = itemView.findViewById(R.id.mx_ku_edit_iv)
        val deleteIV: ImageView = itemView.findViewById(R.id.mx_ku_delete_iv)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
    }
}
