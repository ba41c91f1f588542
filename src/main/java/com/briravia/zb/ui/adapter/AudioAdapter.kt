/*
 * Shows a list of SoundResp sounds, each row with a round image, a name, a highlight background
 * and bold amber text when isSelected, and a loading icon while soundStatue is 1. setData and
 * setDataWithAddButton each replace the whole list and rebind it, the second putting an add-button
 * row first. Taps are passed to ItemClickListener as addClick, itemClick or doubleClick. getData
 * hands out the adapter's own list, so flags changed through it only show after notifyDataChange.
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

/**
 * With setDataWithAddButton the first row is an add button instead of a sound.
 */
class AudioAdapter(private var itemClickListener: ItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared and refilled in place by both setters and never replaced, so a reference from
     * getData stays valid across setData calls.
     */
    private val soundList: MutableList<SoundResp> = mutableListOf()
    /**
     * Time of the last tap counted as a single click. It is shared by every row, so two taps on
     * different rows within 500 ms count as a double click on the second row.
     */
    private var lastClickTime = 0L

    /**
     * A null or empty list leaves the adapter empty, and every row is rebound.
     */
    fun setData(items: List<SoundResp>?) {
        if(soundList.isNotEmpty()) soundList.clear()
        if (!items.isNullOrEmpty()) soundList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The placeholder takes index 0, so with 3 items the list has 4 rows and items[i] sits at row
     * i + 1.
     */
    fun setDataWithAddButton(items: List<SoundResp>?) {
        if(soundList.isNotEmpty()) soundList.clear()
        val sr = SoundResp()
        sr.isAddButton=true
        soundList.add(sr)
        if (!items.isNullOrEmpty()) soundList.addAll(items)
        notifyDataSetChanged()
    }

    fun getData() = soundList

    /**
     * Rebinds rows 0 until size without telling RecyclerView of inserts or removals, so it only
     * suits flag or content changes. A change in size needs setData.
     */
    fun notifyDataChange(){
        notifyItemRangeChanged(0, soundList.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VHItem(
            LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return soundList.size
    }

    /**
     * Every row uses the one VHItem layout and the branch is chosen per item by isAddButton. Each
     * branch sets every view it shows, because a holder may come back from a row of the other
     * kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHItem) {
            val item = soundList[position]
            if(item.isAddButton){
                val headIV = holder.headIv
                Glide.with(headIV.context)
                    .asDrawable()
                    .load(R.mipmap.ic_circle_add)
                    .into(headIV)

                // Clears the highlight, name and loading icon that a recycled sound row may have
                // left behind.
                holder.bgIV.visibility=View.GONE
                holder.nameTv.text=""
                holder.loadingIV.visibility = View.GONE
                holder.itemView.setOnClickListener {
                    itemClickListener?.addClick()
                }
            }else {

                val bgIV = holder.bgIV
                val nameTV = holder.nameTv
                if (item.isSelected) {
                    bgIV.visibility = View.VISIBLE
                    nameTV.setTextColor(
                        ContextCompat.getColor(
                            nameTV.context,
                            R.color._FFB81B
                        )
                    )
                    nameTV.typeface = Typeface.DEFAULT_BOLD
                } else {
                    bgIV.visibility = View.GONE
                    nameTV.setTextColor(
                        ContextCompat.getColor(
                            nameTV.context,
                            R.color._C6C6C6
                        )
                    )
                    nameTV.typeface = Typeface.DEFAULT
                }
                val headIV = holder.headIv
                Glide.with(headIV.context)
                    .asDrawable()
                    .load(item.soundImage + "?x-oss-process=image/circle,r_130/format,png")
                    .into(headIV)

                nameTV.text = item.soundName

                // Tap at t=1000 ms calls itemClick and stores 1000. A tap at 1300 is 300 ms later,
                // so it calls doubleClick and resets to 0. A tap at 1600 is then far from 0 and
                // counts as a new single click.
                holder.itemView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime < 500) {
                        //双击
                        lastClickTime = 0L
                        itemClickListener?.doubleClick(item)
                    } else {
                        //单击
                        lastClickTime = currentTimeMillis
                        itemClickListener?.itemClick(item)
                    }
                }
                // Both branches are needed, since a recycled holder may still show the loading
                // icon from an earlier item.
                if (item.soundStatue == 1) holder.loadingIV.visibility =
                    View.VISIBLE else holder.loadingIV.visibility = View.GONE

            }
        }
    }

    class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headIv = itemView.findViewById<ImageView>(R.id.head_iv)
        val nameTv = itemView.findViewById<TextView>(R.id.name_tv)
        val bgIV = itemView.findViewById<ImageView>(R.id.bg_iv)
        val loadingIV = itemView.findViewById<ImageView>(R.id.loading_iv)
    }

    interface ItemClickListener {
        fun addClick()
        fun itemClick(data: SoundResp)
        fun doubleClick(data: SoundResp)
    }
}
