/*
 * Shows question-and-answer records in a RecyclerView and sends edit and delete taps to the host
 * through ItemClickListener. The host changes the list through setItems, addItem, editItem and
 * deleteItem, and each call sends the matching RecyclerView notification. onBindViewHolder writes
 * each record's position field. editItem and deleteItem use that stored index to find the row, so
 * it must match the row's current place in the list.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briravia.zb.R
import com.briravia.zb.bean.ZbAiModleQuestResp

class AiAnswerAdapter(private var itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks receive the bound record itself, with its stored position, so the host can pass it
     * straight back to editItem or deleteItem.
     */
    interface ItemClickListener {
        fun editClick(item: ZbAiModleQuestResp)
        fun deleteClick(item: ZbAiModleQuestResp)
    }

    /**
     * Null until setItems or addItem supplies a list, and getItemCount reports 0 until then;
     * setItems keeps the caller's list object itself, not a copy.
     */
    private var aiAnswerRespList: MutableList<ZbAiModleQuestResp>? = null

    fun setItems(item: MutableList<ZbAiModleQuestResp>?) {
            this.aiAnswerRespList = item
            this.notifyDataSetChanged()
    }

    fun addItem(item: ZbAiModleQuestResp) {
        if (aiAnswerRespList == null) {
            aiAnswerRespList = mutableListOf()
        }
        // Taken before the add, so it is the new row's index, e.g. 3 when the list held 3.
        val position = aiAnswerRespList!!.size
        aiAnswerRespList!!.add(item)
        notifyItemInserted(position)
    }

    fun deleteItem(item: ZbAiModleQuestResp) {
        // Removes by the stored index, not by equality, so the record must have been bound since
        // the last change that shifted rows; the list must be non-null.
        aiAnswerRespList!!.removeAt(item.position)
        notifyItemRemoved(item.position)
        // Example: with 5 rows, deleting position 2 leaves size 4, so rows 2 and 3 are rebound and
        // get their new position values; deleting position 4 leaves size 4, so nothing follows it
        // and the range refresh is skipped.
        val break_point_end = aiAnswerRespList!!.size//判断是否是最后一个
        if (item.position != break_point_end) {//若删除的不是末尾的一个条目
            notifyItemRangeChanged(item.position,
                break_point_end - item.position)//刷新其后面条目的position
        }
    }

    fun editItem(item: ZbAiModleQuestResp) {
        // The replacement record must carry the position of the row it replaces, because that
        // value picks the slot.
        aiAnswerRespList!![item.position] = item
        notifyItemChanged(item.position)
    }

    fun getData(): List<ZbAiModleQuestResp>? {
        return aiAnswerRespList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_ai_answer, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return aiAnswerRespList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            val item = aiAnswerRespList!![position]
            // Keeps the record's stored index current; deleteItem and editItem rely on it.
            item.position = position
            holder.questionTV.text = item.quest
            holder.answerTV.text = item.answer
            // Listeners are set again on every bind so a recycled holder reports the record it
            // shows now.
            holder.editIV.setOnClickListener {
                itemClickListener.editClick(item)
            }
            holder.deleteIV.setOnClickListener {
                itemClickListener.deleteClick(item)
            }
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionTV: TextView = itemView.findViewById(R.id.question_tv)
        val answerTV: TextView = itemView.findViewById(R.id.answer_tv)
        val editIV: ImageView = itemView.findViewById(R.id.edit_iv)
        val deleteIV: ImageView = itemView.findViewById(R.id.delete_iv)
    }
}
