/*
 * Lists VideoPathInfo entries as numbered rows, each showing the file name from its path, and
 * passes play, delete and whole-row taps to the ItemClickListener. New entries go to the top. The
 * row number comes from the position, so an insert or removal shifts every later number, and those
 * rows are rebound with notifyItemRangeChanged. Binding writes the current position into each
 * VideoPathInfo, and deleteItem uses that stored value to choose the row to remove.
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
import com.briravia.zb.bean.VideoPathInfo

class VideoPathAdapter(private val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Null until setItems or addItem supplies a list; getItemCount reports 0 then.
     */
    private var paths: MutableList<VideoPathInfo>? = null


    @SuppressLint("NotifyDataSetChanged")
    fun setItems(item: MutableList<VideoPathInfo>?) {
        paths = item
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(item: VideoPathInfo) {
        if (paths == null) {
            paths = ArrayList()
        }
        paths!!.add(0, item)
        notifyItemInserted(0)
        val size = paths!!.size
        // After an insert at 0, the rows that were at 0..size-2 now sit at 1..size-1 and need new
        // numbers: with size 4 this refreshes 3 rows from index 1.
        if (size>1){
            notifyItemRangeChanged(1,size-1)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun deleteItem(item: VideoPathInfo) {
        // Skips a stored position that is no longer inside the list.
        if (item.position<paths!!.size) {
            paths!!.removeAt(item.position)
            notifyItemRemoved(item.position)
            val size = paths!!.size
            // Rebinds the rows that moved up: removing index 1 of 5 leaves size 4 and refreshes 3
            // rows from index 1. When the last row was removed, the position equals the new size
            // and no row shifts.
            if (item.position != size) {
                notifyItemRangeChanged(item.position, size - item.position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        if (!paths.isNullOrEmpty()) {
            paths!!.clear()
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_video_path, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return paths?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {

            is VHItem -> paths!![position].apply {
                this.position = position
                // Shows the text after the last '/'. A path with no '/' is shown whole, because
                // lastIndexOf returns -1 and substring(0) keeps everything.
                holder.pathTV.text = this.path.substring(this.path.lastIndexOf("/") + 1)
                // Row numbers start at 1.
                holder.numTV.text = (position + 1).toString()
                holder.playIV.setOnClickListener {
                    itemClickListener.playClick(this)
                }
                holder.deleteIV.setOnClickListener {
                    itemClickListener.deleteClick(this)
                }
                holder.itemView.setOnClickListener {
                    itemClickListener.itemClick(this)
                }
            }

        }


    }

    interface ItemClickListener {
        fun playClick(item: VideoPathInfo)
        fun deleteClick(item: VideoPathInfo)
        fun itemClick(item: VideoPathInfo)
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val numTV: TextView = itemView.findViewById(R.id.num_tv)
        val pathTV: TextView = itemView.findViewById(R.id.path_tv)
        val deleteIV: ImageView = itemView.findViewById(R.id.delete_iv)
        val playIV: ImageView = itemView.findViewById(R.id.play_iv)
    }


}
