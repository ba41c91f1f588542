/*
 * Shows the answer records for one model in a pull-to-refresh list, and hands the tapped record
 * back to the caller as the activity result. Loading starts once in onCreate and again on each
 * swipe. The view model's resp LiveData carries every result to one observer, which stops the
 * spinner and then either fills the adapter or calls jumpLogin.
 */
package com.briravia.zb.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.ModelAnswerRecordInfo
import com.briravia.zb.databinding.ActivityModelAnswerBinding
import com.briravia.zb.ui.adapter.ModelAnswerRecordAdapter
import com.briravia.zb.viewmodel.ModelAnswerRecordViewModel

class ModelAnswerRecordActivity : BaseActivity(), ModelAnswerRecordAdapter.ItemClickListener {

    private lateinit var binding: ActivityModelAnswerBinding
    private lateinit var modelAnswerRecordViewModel: ModelAnswerRecordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModelAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to 0L, and that value is still passed to getList.
        val modelId = intent.getLongExtra("modelId", 0L)
        val swipeLayout = binding.swipeLayout
        val recyclerView: RecyclerView = binding.recyclerView
        val adapter = ModelAnswerRecordAdapter(this)
        recyclerView.adapter = adapter
        modelAnswerRecordViewModel = ViewModelProvider(this).get(ModelAnswerRecordViewModel::class.java)
        modelAnswerRecordViewModel.resp.observe(this) {
            if (it != null) {
                swipeLayout.isRefreshing = false
                if ("success" == it.status) {
                    adapter.setData(it.body)
                } else {
                    jumpLogin(it)
                }
            }
        }
        // The spinner is turned on by hand for the first load; the observer turns it off for any
        // non-null response, whether it succeeded or not.
        swipeLayout.isRefreshing = true
        modelAnswerRecordViewModel.getList(modelId)
        swipeLayout.setOnRefreshListener {
            modelAnswerRecordViewModel.getList(modelId)
        }

        binding.backIv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        modelAnswerRecordViewModel.release()
    }

    /**
     * The record goes back under the "item" key, which MxActivity reads after RESULT_OK.
     */
    override fun itemClick(item: ModelAnswerRecordInfo) {
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }

}
