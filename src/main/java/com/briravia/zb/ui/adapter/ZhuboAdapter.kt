/*
 * Lists sounds as rows with a circular head image, a name and a selection background, and styles
 * each row by the item's isSelected flag. setData swaps in the caller's list and redraws
 * everything. getData returns that same list reference, and notifyDataChange redraws after its
 * items change. Taps go to the ItemClickListener given to the constructor, split into single and
 * double clicks by timing.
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

class ZhuboAdapter(private var itemClickListener: ItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var soundList: List<SoundResp>? = null
    fun setData(item: List<SoundResp>?) {
        soundList = item
        notifyDataSetChanged()
    }

    fun getData(): List<SoundResp>? {
        return soundList
    }

    fun notifyDataChange() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_zhubo, parent, false
        )
        return VHItem(view)
    }

    override fun getItemCount(): Int {
        return soundList?.size ?: 0
    }

    /**
     * Time of the last tap that counted as a single click, shared by every row. It resets to 0
     * after a double click, so a third quick tap starts over as a single click.
     */
    private var lastClickTime: Long = 0
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        if (holder is VHItem) {
            val item = soundList!![position]
            val bgIV = holder.bgIV
            val nameTv = holder.nameTv
            // Both branches set visibility, colour and typeface, because a recycled holder keeps
            // whatever styling its previous row left.
            if (item.isSelected) {
                bgIV.visibility = View.VISIBLE
                nameTv.setTextColor(ContextCompat.getColor(nameTv.context,R.color._FFB81B))
                nameTv.typeface = Typeface.DEFAULT_BOLD
            } else {
                bgIV.visibility = View.GONE
                nameTv.setTextColor(ContextCompat.getColor(nameTv.context,R.color._C6C6C6))
                nameTv.typeface = Typeface.DEFAULT
            }

            val headIv = holder.headIv
            Glide.with(headIv.context).load(
                item.soundImage + "?x-oss-process=image/circle,r_130/format,png"
            ).into(headIv)

            nameTv.text = item.soundName
            holder.itemView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: a tap at 1000 ms stores 1000 and fires itemClick. A tap at 1300 ms is
                // 300 ms later, which is under 500, so it fires doubleClick, and the first tap has
                // already fired itemClick.
                if (currentTimeMillis - lastClickTime < 500) {
                    lastClickTime = 0
                    itemClickListener?.doubleClick(item)
                } else {
                    lastClickTime = currentTimeMillis
                    itemClickListener?.itemClick(item)
                }
            }
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headIv: ImageView = itemView.findViewById(R.id.head_iv)
        val nameTv: TextView = itemView.findViewById(R.id.name_tv)
        val bgIV: ImageView = itemView.findViewById(R.id.bg_iv)
    }

    interface ItemClickListener {
        fun doubleClick(soundItem: SoundResp)
        fun itemClick(soundItem: SoundResp)
    }
}
