/*
 * Shows a mutable list of string tags in a FlowLayout, each tag with its text and a delete icon.
 * addItem appends a tag and refreshes the layout. The delete icon removes the tag from the list,
 * refreshes, and also updates the tag string kept by CommonInfo, so the shown tags and the saved
 * string change together.
 */
package com.briravia.zb.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briravia.zb.R
import com.briravia.zb.common.CommonInfo
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class FlowTagAdapter constructor(private val tags: MutableList<String>) :
    TagAdapter<Any>(
        tags
    ) {
    fun addItem(str: String) {
        tags.add(str)
        notifyDataChanged()
    }

    fun getData() = tags

    /**
     * Reads the word from tags at position and ignores the o argument. Each call inflates a fresh
     * item_tag view, and the delete listener captures the position and word from that call.
     */
    override fun getView(parent: FlowLayout, position: Int, o: Any?): View {
        val item = View.inflate(parent.context, R.layout.item_tag, null)
        val wordTv: TextView = item.findViewById(R.id.word_tv)
        val deleteIv: ImageView = item.findViewById(R.id.delete_iv)
        val word = tags[position]
        wordTv.text = word

        deleteIv.setOnClickListener {
            tags.removeAt(position)
            notifyDataChanged()
            // Drop the removed tag from the saved comma-separated tag string
            CommonInfo.saveNickTag(CommonInfo.nickTag!!.replace("$word,", ""))
        }
        return item
    }

    override fun onSelected(position: Int, view: View) {
        super.onSelected(position, view)
    }

    override fun unSelected(position: Int, view: View) {
        super.unSelected(position, view)
    }

    override fun getCount() = tags.size
}
