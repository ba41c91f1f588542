/*
 * Supplies Spinner rows from a list of ModleResp, showing each entry's modleName in the
 * item_spinner layout. getView draws the closed spinner's row with a transparent background, and
 * getDropDownView draws the open list's rows with the R.color._E0000000 background. Both reuse the
 * recycled view when one is passed and inflate a new one otherwise.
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
import com.briravia.zb.bean.ModleResp

/**
 * Passes 0 as the layout id because both view methods inflate their own layout.
 */
class SpinAdapter(private val mContext: Context, private val models: List<ModleResp>) :
    ArrayAdapter<ModleResp>(mContext, 0, models) {


    override fun getView(position: Int, recycledView: View?, parent: ViewGroup): View {
        var convertView = recycledView
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mContext).inflate(R.layout.item_spinner, parent, false)
        }
        // Recycled views keep their old text and background, so both are set on every call.
        val itemTV = convertView!!.findViewById<TextView>(R.id.item_tv)
        itemTV.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent))
        itemTV.text = models[position].modleName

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
        itemTV.text = models[position].modleName

        return convertView
    }
}
