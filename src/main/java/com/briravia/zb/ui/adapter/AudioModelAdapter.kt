/*
 * Shows trained SoundTrainListResp voices in two layouts, chosen by effectFlag: a plain row, or a
 * row awaiting confirmation that adds edit and confirm buttons and a count of remaining edits.
 * Both layouts show a clone-status badge, play and try-play buttons and a delete checkbox. Play
 * state lives on the items as isPlay and isTryPlay. Callers flip these flags and then call update,
 * or call stopPlay, to redraw the row. onBindViewHolder writes each item's position, which
 * stopPlay reads to know which row to refresh.
 */
package com.briravia.zb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briravia.zb.R
import com.briravia.zb.bean.SoundTrainListResp

class AudioModelAdapter(private var itemClickListener: ItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns TYPE_NORMAL when effectFlag is 0 and TYPE_WAIT_CONFIRM for any other
     * value. onCreateViewHolder treats anything that is not TYPE_NORMAL as the wait-confirm
     * layout.
     */
    companion object {
        private const val TYPE_NORMAL = 1
        private const val TYPE_WAIT_CONFIRM = 2
    }

    /**
     * setData stores the caller's list itself, so later edits the caller makes to that list reach
     * this adapter without any notify call.
     */
    private var soundList = arrayListOf<SoundTrainListResp>()

    /**
     * When false, binding hides the checkbox and clears isChecked on the item, which also changes
     * the caller's list.
     */
    private var deleteStatus = true

    fun setData(items: ArrayList<SoundTrainListResp>) {
        this.soundList = items
        notifyDataSetChanged()
    }

    /**
     * Only redraws the row. The caller must already have changed the item's isPlay or isTryPlay.
     */
    fun update(position: Int) {
        notifyItemChanged(position)
    }
    //停止正在播放的语音或试听语音
    fun stopPlay(){
        // Scans in list order and stops at the first item with either flag set, clearing only that
        // one flag. An item with both flags set keeps isTryPlay. The row index comes from
        // item.position, so it is the index at that item's last bind.
        var playPosition = -1
        for (item in this.soundList) {
            if(item.isPlay){
                item.isPlay=false
                playPosition = item.position
                break
            }
            if(item.isTryPlay){
                item.isTryPlay=false
                playPosition = item.position
                break
            }
        }
        if(playPosition>-1){
            this.notifyItemChanged(playPosition)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_NORMAL) {
            VHNormalItem(
                LayoutInflater.from(parent.context).inflate(R.layout.item_audio_model_ok, parent, false)
            )
        } else {
            VHWaitConfirmItem(
                LayoutInflater.from(parent.context).inflate(R.layout.item_audio_model, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return soundList.size
    }

    /**
     * The two branches are the same except that the wait-confirm one also fills the edit count and
     * wires the edit and confirm buttons.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHNormalItem) {
            val item = soundList[position]
            // Recorded here so that stopPlay can find this row later without searching by
            // identity.
            item.position = position
            // Selected state mirrors the play flags, so it only changes on screen after a rebind
            // through update or stopPlay.
            holder.originTV.isSelected = item.isPlay
            holder.afterTV.isSelected = item.isTryPlay

            val headIV = holder.headIv
            Glide.with(headIV.context)
                .asDrawable()
                .load(item.soundImage + "?x-oss-process=image/circle,r_60/format,png")
                .into(headIV)

            holder.titleTV.text = item.soundName

            holder.originTV.setOnClickListener {
                itemClickListener?.playClick(item)
            }
            holder.afterTV.setOnClickListener {
                itemClickListener?.tryButtonClick(item)
            }
            //0:克隆成功，1：克隆中，2：克隆失败
            if(item.cloneStatus==0){
                holder.badgeTV.visibility=View.VISIBLE
                holder.badgeTV.text="克隆成功"
                holder.badgeTV.setBackgroundResource(R.drawable.badge_green)
                holder.badgeTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._5DFFBA))
            }else if(item.cloneStatus==1){
                holder.badgeTV.visibility=View.VISIBLE
                holder.badgeTV.text="克隆中"
                holder.badgeTV.setBackgroundResource(R.drawable.badge_yellow)
                holder.badgeTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._FFED8D))
            }else if(item.cloneStatus==2){
                holder.badgeTV.visibility=View.VISIBLE
                holder.badgeTV.text="克隆失败"
                holder.badgeTV.setBackgroundResource(R.drawable.badge_red)
                holder.badgeTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._FFB68B))
            }else{
                // Any cloneStatus other than 0, 1 or 2 hides the badge. Visibility is set in every
                // branch because holders are reused.
                holder.badgeTV.visibility=View.GONE
            }

            if (deleteStatus) {
                holder.checkView.visibility = View.VISIBLE
            } else {
                holder.checkView.visibility = View.GONE
                item.isChecked =  false
            }
            // Set while the listener from a previous bind may still be attached. The isPressed
            // check below keeps that programmatic change from updating the old item.
            holder.checkView.isChecked = item.isChecked
            // Only a change made by the user's touch updates isChecked and reports
            // checkChangeListener. Restoring the state on bind stays silent.
            holder.checkView.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    item.isChecked = isChecked
                    itemClickListener?.checkChangeListener(item)
                }
            }
        } else if (holder is VHWaitConfirmItem) {
            val item = soundList[position]
            item.position = position
            holder.originTV.isSelected = item.isPlay
            holder.afterTV.isSelected = item.isTryPlay

            val headIV = holder.headIv
            Glide.with(headIV.context)
                .asDrawable()
                .load(item.soundImage + "?x-oss-process=image/circle,r_60/format,png")
                .into(headIV)

            holder.titleTV.text = item.soundName

            // With updateNum 3 this gives editNum 7 and the text "已修改7次, 余3次".
            val editNum = 10 - item.updateNum
            holder.editCountTV.text = "已修改${editNum}次, 余${item.updateNum}次"

            holder.originTV.setOnClickListener {
                itemClickListener?.playClick(item)
            }
            holder.afterTV.setOnClickListener {
                itemClickListener?.tryButtonClick(item)
            }
            // Edit and confirm are only wired on wait-confirm rows, since only this layout has
            // these buttons.
            holder.editIV.setOnClickListener {
                itemClickListener?.editClick(item)
            }
            holder.confirmIV.setOnClickListener {
                itemClickListener?.confirmClick(item)
            }

            if(item.cloneStatus==0){
                holder.badgeTV.visibility=View.VISIBLE
                holder.badgeTV.text="克隆成功"
                holder.badgeTV.setBackgroundResource(R.drawable.badge_green)
                holder.badgeTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._5DFFBA))
            }else if(item.cloneStatus==1){
                holder.badgeTV.visibility=View.VISIBLE
                holder.badgeTV.text="克隆中"
                holder.badgeTV.setBackgroundResource(R.drawable.badge_yellow)
                holder.badgeTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._FFED8D))
            }else if(item.cloneStatus==2){
                holder.badgeTV.visibility=View.VISIBLE
                holder.badgeTV.text="克隆失败"
                holder.badgeTV.setBackgroundResource(R.drawable.badge_red)
                holder.badgeTV.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._FFB68B))
            }else{
                holder.badgeTV.visibility=View.GONE
            }

            if (deleteStatus) {
                holder.checkView.visibility = View.VISIBLE
            } else {
                holder.checkView.visibility = View.GONE
                item.isChecked =  false
            }
            holder.checkView.isChecked = item.isChecked
            holder.checkView.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    item.isChecked = isChecked
                    itemClickListener?.checkChangeListener(item)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (soundList[position].effectFlag == 0) TYPE_NORMAL else TYPE_WAIT_CONFIRM
    }

    class VHNormalItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headIv: ImageView = itemView.findViewById(R.id.head_iv)
        val titleTV: TextView = itemView.findViewById(R.id.title_tv)
        val originTV: TextView = itemView.findViewById(R.id.origin_tv)
        val afterTV: TextView = itemView.findViewById(R.id.after_tv)
        val badgeTV: TextView = itemView.findViewById(R.id.badge_iv)
        val checkView: CheckBox = itemView.findViewById(R.id.checkbox)
    }

    class VHWaitConfirmItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headIv: ImageView = itemView.findViewById(R.id.head_iv)
        val titleTV: TextView = itemView.findViewById(R.id.title_tv)
        val originTV: TextView = itemView.findViewById(R.id.origin_tv)
        val afterTV: TextView = itemView.findViewById(R.id.after_tv)
        val editCountTV: TextView = itemView.findViewById(R.id.edit_count_tv)
        val editIV: ImageView = itemView.findViewById(R.id.edit_button)
        val confirmIV: ImageView = itemView.findViewById(R.id.confirm_button)
        val badgeTV: TextView = itemView.findViewById(R.id.badge_iv)
        val checkView: CheckBox = itemView.findViewById(R.id.checkbox)
    }

    /**
     * Every callback receives the bound item itself, so the listener can change its flags and then
     * call update(item.position) to redraw the row.
     */
    interface ItemClickListener {
        fun playClick(item: SoundTrainListResp)
        fun tryButtonClick(item: SoundTrainListResp)
        fun editClick(item: SoundTrainListResp)
        fun confirmClick(item: SoundTrainListResp)
        fun checkChangeListener(item: SoundTrainListResp)
    }
}
