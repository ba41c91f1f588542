/*
 * Lists SoundResp entries as an avatar plus a name, and marks selected entries with a background
 * image, a highlight color and bold text. One lastClickTime, shared by every row, splits taps into
 * single and double clicks. A single tap flips the item's isSelected, rebinds that row and calls
 * itemFBClick, and a second tap within 500 ms calls doubleFBClick. setData replaces the whole list
 * and redraws every row.
 */
package com.briravia.zb.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briravia.zb.R
import com.briravia.zb.bean.SoundResp

class FuboAdapter constructor(private var itemClickListener: ItemFBClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var soundList: List<SoundResp>? = null
    /**
     * Time of the last single tap in milliseconds. A value of 0 means no tap is pending, so the
     * next tap is always treated as single.
     */
    private var lastClickTime: Long = 0

    fun setData(item: List<SoundResp>?) {
        this.soundList = item
        notifyDataSetChanged()
    }

    fun getData(): List<SoundResp>? {
        return soundList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_zhubo, parent, false)
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        soundList?.let { soundList ->
            return soundList.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            // getItemCount returns 0 while soundList is null, so rows are only bound after setData
            // has supplied a list.
            soundList!!.run {
                val item = this[position]
                val bgIV = holder.bgIV
                val nameTv = holder.nameTv
                if (item.isSelected) { //选中bg
                    bgIV.visibility = View.VISIBLE
                    nameTv.setTextColor(
                        ContextCompat.getColor(
                            nameTv.context,
                            R.color._FFB81B
                        )
                    )
                    nameTv.typeface = Typeface.DEFAULT_BOLD
                } else {
                    bgIV.visibility = View.GONE
                    nameTv.setTextColor(ContextCompat.getColor(nameTv.context, R.color._C6C6C6))
                    nameTv.typeface = Typeface.DEFAULT
                }

                val headIv = holder.headIv
                // Loads the avatar from soundImage with a query string appended that asks for a
                // circular PNG.
                Glide.with(headIv.context)
                    .asDrawable()
                    .load("${item.soundImage}?x-oss-process=image/circle,r_130/format,png")
                    .into(headIv)
                nameTv.text = item.soundName
                holder.itemView.setOnClickListener {
                    val time = System.currentTimeMillis()
                    // Example: taps at 1000 and 1300 ms. The first tap toggles selection and calls
                    // itemFBClick. The second tap (300 < 500) calls doubleFBClick and resets the
                    // time to 0, so a third tap counts as single again. A double click therefore
                    // always follows a single click that has already toggled selection.
                    if (time - lastClickTime < 500) { //双击
                        lastClickTime = 0
                        itemClickListener?.doubleFBClick(item)
                    } else {
                        lastClickTime = time

                        //单击
                        item.isSelected = !item.isSelected
                        notifyItemChanged(position)
                        itemClickListener?.itemFBClick(item)
                    }
                }
            }
        }
    }

    class VHItem constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headIv: ImageView = itemView.findViewById(R.id.head_iv)
        val nameTv: TextView = itemView.findViewById(R.id.name_tv)
        val bgIV: ImageView = itemView.findViewById(R.id.bg_iv)
    }

    interface ItemFBClickListener {
        fun itemFBClick(soundResp: SoundResp)
        fun doubleFBClick(soundResp: SoundResp)
    }
}
