/*
 * Shows question and answer records, each with its creation time, question and answer text, and
 * forwards a tap on a row to the ItemClickListener. setData replaces the whole list and redraws
 * every row.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briravia.zb.R
import com.briravia.zb.bean.ModelAnswerRecordInfo

class ModelAnswerRecordAdapter(private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * A null list counts as empty in getItemCount; rows are only bound when the count is above
     * zero.
     */
    private var records: List<ModelAnswerRecordInfo>? = null


    fun setData(item: List<ModelAnswerRecordInfo>?) {
        this.records = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_model_answer, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        if (records == null){
            return 0
        }
        return records!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            // The record is taken when the row is bound, so the click below passes that row's
            // record.
            val item = records!![position]
            holder.timeTV.text = item.createTime
            holder.wenTV.text = item.quest
            holder.answerTV.text = item.answer

            holder.itemView.setOnClickListener {
                itemClickListener.itemClick(item)
            }
        }

    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeTV: TextView = itemView.findViewById(R.id.time_tv)
        val wenTV: TextView = itemView.findViewById(R.id.wen_title_tv)
        val answerTV: TextView = itemView.findViewById(R.id.da_title_tv)
    }

    interface ItemClickListener {
        fun itemClick(item: ModelAnswerRecordInfo)
    }
}
