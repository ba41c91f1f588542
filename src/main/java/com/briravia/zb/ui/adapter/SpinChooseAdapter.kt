/*
 * Supplies Spinner rows from a plain list of strings. The closed spinner uses the
 * item_choose_spinner layout with a transparent background. The open drop-down uses item_spinner
 * with the R.color._E0000000 background. Recycled views are reused, so each call resets both the
 * background and the text.
 */
package com.briravia.zb.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briravia.zb.R

class SpinChooseAdapter(private val mContext: Context, private val items: List<String>) :
    ArrayAdapter<String>(mContext, 0, items) {


    override fun getView(position: Int, recycledView: View?, parent: ViewGroup): View {
        var convertView = recycledView
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mContext).inflate(R.layout.item_choose_spinner, parent, false)
        }
        // Both layouts must contain a TextView with id item_tv, since both methods look it up by
        // that id and call it without a null check.
        val itemTV = convertView!!.findViewById<TextView>(R.id.item_tv)
        itemTV.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent))
        itemTV.text = items[position]

        return convertView
    }


    override fun getDropDownView(position: Int, recycledView: View?, parent: ViewGroup): View {
        var convertView = recycledView
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mContext).inflate(R.layout.item_spinner, parent, false)
        }
        val itemTV = convertView!!.findViewById<TextView>(R.id.item_tv)
        itemTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color._E0000000))
        itemTV.text = items[position]

        return convertView
    }
}
