package com.briravia.zb.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.bean.ZbAiModleChatResp
import java.util.Collections

/**
 * Long-press and drag a row up or down to reorder items, the list the adapter shows, in place.
 */
class ItemTouchHelperCallback(private val items: MutableList<ZbAiModleChatResp>) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from < 0 || to < 0 || from >= items.size || to >= items.size) return false
        Collections.swap(items, from, to)
        recyclerView.adapter?.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /** Rebinds the rows when the drag ends, so their numbers and stored positions follow the new order. */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        recyclerView.post { recyclerView.adapter?.notifyDataSetChanged() }
    }
}
