/*
 * Shows a paged list of AI usage records from TokenUsageViewModel. Pull-to-refresh reloads page 1,
 * and reaching the bottom while idle requests the next page. Each observed response either
 * replaces the list for page 1 or appends to it, and it also sets whether more pages exist.
 */
package com.briravia.zb.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityTokenUseDetailBinding
import com.briravia.zb.ui.adapter.AiTokenUsageAdapter
import com.briravia.zb.viewmodel.TokenUsageViewModel

/**
 * @Description: ai使用明细
 */
class AiTokenUsageActivity : BaseActivity() {
    private lateinit var tokenUsageViewModel: TokenUsageViewModel
    /**
     * This is the page last requested. The observer reads the page number from the response, not
     * from this field.
     */
    private var currentPage = 1

    private var hasMore = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bind = ActivityTokenUseDetailBinding.inflate(layoutInflater)
        setContentView(bind.root)

        val swipeLayout = bind.swipeLayout
        val recyclerView = bind.recyclerView
        val aiTokenUsageAdapter = AiTokenUsageAdapter()
        recyclerView.adapter = aiTokenUsageAdapter

        tokenUsageViewModel = ViewModelProvider(this)[TokenUsageViewModel::class.java]
        tokenUsageViewModel.resp.observe(this) {
            if (null != it) {
                swipeLayout.isRefreshing = false
                if ("success" == it.status) {
                    // Missing values default to page 1 of 0. For example, current 2 of pages 3
                    // leaves hasMore true, while 3 of 3 or the defaults make it false and stop
                    // further loads.
                    val current = it.body?.current ?: 1
                    val pages = it.body?.pages ?: 0
                    //是否加载更多
                    hasMore = current < pages
                    if (current == 1) {
                        aiTokenUsageAdapter.setData(it.body?.records)
                    } else {
                        aiTokenUsageAdapter.addData(it.body?.records)
                    }
                } else {
                    // Undoes the scroll listener's increment, so the next load asks for the same
                    // page again. Page 1 is never decremented.
                    if (currentPage > 1) {
                        currentPage--
                    }
                    jumpLogin(it)
                }
            }
        }
        //触摸刷新
        swipeLayout.isRefreshing = true
        tokenUsageViewModel.getUsageList(currentPage)
        swipeLayout.setOnRefreshListener {
            currentPage = 1
            tokenUsageViewModel.getUsageList(currentPage)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (hasMore) {
                    // canScrollVertically(1) is false only at the bottom of the list, and the load
                    // fires once scrolling settles to idle. The pre-increment stores the new page
                    // before the request.
                    if (!recyclerView.canScrollVertically(1)) {
                        // 加载更多
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            tokenUsageViewModel.getUsageList(++currentPage)
                        }
                    }
                }
            }
        })
        bind.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tokenUsageViewModel.release()
    }
}
