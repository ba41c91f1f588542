/*
 * Shows a pull-to-refresh list of usage history. Opening the screen starts a load with the spinner
 * already showing, and each pull repeats the same request. The observer stops the spinner on any
 * non-null response, then either fills the adapter with the body or passes the response to
 * jumpLogin. Tapping an item opens HSDetailActivity with that item's string.
 */
package com.briravia.zb.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityHistoryHuashuBinding
import com.briravia.zb.ui.adapter.HSHistoryAdapter
import com.briravia.zb.util.BigString
import com.briravia.zb.viewmodel.HSHistoryViewModel

class HSHistoryActivity : BaseActivity(), HSHistoryAdapter.ItemClickListener {

    private lateinit var hsHistoryViewModel: HSHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bind = ActivityHistoryHuashuBinding.inflate(layoutInflater)
        setContentView(bind.root)
        val swipeLayout = bind.swipeLayout
        val recyclerView = bind.recyclerView
        val adapter = HSHistoryAdapter(this)
        recyclerView.adapter = adapter
        hsHistoryViewModel = ViewModelProvider(this)[(HSHistoryViewModel::class.java)]
        // A null value leaves the spinner running; every non-null response stops it, whether its
        // status is success or not.
        hsHistoryViewModel.resp.observe(this) { item ->
            if (item != null) {
                swipeLayout.isRefreshing = false
                if ("success" == item.status) {
                    adapter.setData(item.body)
                } else {
                    jumpLogin(item)
                }
            }
        }
        swipeLayout.isRefreshing = true
        // The spinner is turned on by hand for this first load, because the refresh listener only
        // fires on a user pull.
        hsHistoryViewModel.getUsageList()

        swipeLayout.setOnRefreshListener {
            hsHistoryViewModel.getUsageList()
        }

        bind.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here clears the view model's state when the screen goes away.
        hsHistoryViewModel.release()
    }

    override fun detailClick(item: String?) {
        val intent = Intent(this, HSDetailActivity::class.java)
        val bundle = Bundle().apply {
            // The possibly null item is wrapped in a BigString binder, so HSDetailActivity must
            // read the bundle under hs_info and then the binder under big_string.
            putBinder("big_string", BigString(item))
        }
        intent.putExtra("hs_info", bundle)
        startActivity(intent)
    }
}
