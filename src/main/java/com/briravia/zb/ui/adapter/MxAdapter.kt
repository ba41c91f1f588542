/*
 * Shows a numbered list of ModleResp models with their name and a training status, and forwards
 * delete, edit and detail clicks to the ItemClickListener. The caller owns the list passed to
 * setData and can later call removeData to remove one row. The status text, its colour and the
 * extra flag line depend on trainStatus. Creation times are formatted by the nested TimeFormatter.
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
import com.briravia.zb.bean.ModleResp

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class MxAdapter(private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var modelRespList: MutableList<ModleResp>? = null

    fun setData(modelResp: MutableList<ModleResp>?) {
        this.modelRespList = modelResp
        notifyDataSetChanged()
    }

    /**
     * Removes the item at position and notifies only the affected rows. For example, removing
     * index 2 from 6 items leaves 5, so rows 2 to 4 are rebound and their numbers are renumbered.
     */
    fun removeData(position: Int) {
        modelRespList!!.removeAt(position)
        notifyItemRemoved(position)
        // 通知后续项数据已更改
        if (position != modelRespList!!.size) {
            notifyItemRangeChanged(position, modelRespList!!.size - position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mx, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return modelRespList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            val modleResp = modelRespList!![position]
            // The displayed number is 1-based and comes from the row index, not from the model, so
            // it changes when rows are removed.
            holder.mxId.text = (position + 1).toString()
            holder.nameTv.text = modleResp.modleName
            holder.mxDeleteIV.setOnClickListener {
                // Passes the index captured at bind time, which the caller can hand to removeData.
                itemClickListener.deleteClick(modleResp, position)
            }
            holder.itemView.setOnClickListener {
                itemClickListener.detailClick(modleResp)
            }
            holder.editIV.setOnClickListener {
                itemClickListener.changKongClick(modleResp)
            }
            // trainStatus "0" means queued and shows the queue rank, "2" means generated and shows
            // the creation time, and any other value shows "generating" with the flag line hidden.
            if (modleResp.trainStatus == "0") {
                holder.statusTV.text = "排队中"
                holder.statusTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._E7B7FF))
                holder.flagTV.text = "排名：${modleResp.queueNumber}"
                holder.flagTV.visibility = View.VISIBLE
            } else if (modleResp.trainStatus == "2") {
                holder.statusTV.text = "已生成"
                holder.statusTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._3BFFBD))
                // A createTime of 0 or below shows an empty flag line instead of a formatted date.
                holder.flagTV.text = modleResp.createTime.takeIf { it > 0 }?.let { TimeFormatter.formatTimestamp(it) } ?: ""

                holder.flagTV.visibility = View.VISIBLE
            } else {
                holder.statusTV.text = "生成中..."
                holder.statusTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._FFB757))
                holder.flagTV.visibility = View.GONE
            }
        }
    }

    /**
     * Formats epoch milliseconds as year-month-day hour:minute:second in the device's default time
     * zone; the formatter is shared by all rows.
     */
    object TimeFormatter {
        private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.systemDefault())

        fun formatTimestamp(timestamp: Long): String {
            return formatter.format(Instant.ofEpochMilli(timestamp))
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mxId: TextView = itemView.findViewById(R.id.mx_ku_id)
        val nameTv: TextView = itemView.findViewById(R.id.mx_ku_name_tv)
        val mxDeleteIV: ImageView = itemView.findViewById(R.id.mx_ku_delete_iv)
        val editIV: ImageView = itemView.findViewById(R.id.mx_ku_edit_iv)
        val statusTV: TextView = itemView.findViewById(R.id.status_tv)
        val flagTV: TextView = itemView.findViewById(R.id.flag_tv)
    }

    interface ItemClickListener {
        fun deleteClick(modelResp: ModleResp, position: Int)

        fun changKongClick(modelResp: ModleResp)
        fun detailClick(modelResp: ModleResp)
    }
}
