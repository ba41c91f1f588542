/*
 * Shows the events of one model, whose id comes from the fragment arguments, and lets the user
 * add, edit and delete them through dialogs. Each action shows a progress dialog and calls
 * ChangKongViewModel, and one of four LiveData observers handles the reply. A load replaces the
 * adapter items, a delete removes currentItem, an add reloads the whole list, and an edit updates
 * currentItem in place. Any status other than "success" goes to jumpLogin. currentItem must be set
 * before a delete or edit request, because the observers read it.
 */
package com.briravia.zb.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.bean.ModelEvent
import com.briravia.zb.databinding.FragmentChangkongGuideBinding
import com.briravia.zb.ui.adapter.ChangKongAdapter
import com.briravia.zb.viewmodel.ChangKongViewModel
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.ChangKongDialog

class ChangkongFragment: BaseFragment(), ChangKongAdapter.ItemClickListener, ChangKongDialog.SaveListener {

    private var _binding: FragmentChangkongGuideBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroy.
     */
    private val binding get() = _binding!!

    /**
     * Null only when the fragment has no arguments. A bundle without "modelId" gives 0. While it
     * is null, no load or add request is ever sent.
     */
    private var modelId: Long? = null

    lateinit var changKongViewModel: ChangKongViewModel

    private val changKongAdapter: ChangKongAdapter by lazy { ChangKongAdapter(this) }

    /**
     * Holds the item whose delete or edit request is in flight. The resp and editResp observers
     * read it once the reply arrives.
     */
    var currentItem: ModelEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model and its LiveData stay in use when the
        // view is recreated.
        changKongViewModel = ViewModelProvider(this)[ChangKongViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangkongGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        modelId = arguments?.getLong("modelId", 0)
        with(binding) {
            val recyclerView = recyclerView
            val refreshLayout = refreshLayout

            recyclerView.adapter = changKongAdapter
            recyclerView.setHasFixedSize(true)

            // Any non-null reply, successful or not, clears the refresh spinner.
            changKongViewModel.modelRespInfo.observe(viewLifecycleOwner) {
                if (it != null) {
                    refreshLayout.isRefreshing = false
                    if ("success" == it.status) {
                        changKongAdapter.setItems(it.body)
                    } else {
                        jumpLogin(it)
                    }
                }
            }
            changKongViewModel.resp.observe(viewLifecycleOwner) {
                if (it != null) {
                    dismissDialog()
                    if ("success" == it.status) {
                        // If currentItem is null, the success is ignored and the list stays
                        // unchanged.
                        currentItem?.let { item -> changKongAdapter.deleteItem(item) }
                    } else {
                        jumpLogin(it)
                    }
                }
            }
            changKongViewModel.addResp.observe(viewLifecycleOwner) {
                if (it != null) {
                    dismissDialog()
                    if ("success" == it.status) {
                        // A successful add reloads the full list instead of inserting the item
                        // locally.
                        modelId?.let { id -> changKongViewModel.loadData(id) }
                    } else {
                        jumpLogin(it)
                    }
                }
            }
            changKongViewModel.editResp.observe(viewLifecycleOwner) {
                if (it != null) {
                    dismissDialog()
                    if ("success" == it.status) {
                        // Throws if a success arrives while currentItem is null, for example when
                        // edit() was never called.
                        changKongAdapter.editItem(currentItem!!)
                    } else {
                        jumpLogin(it)
                    }
                }
            }
            // The spinner is shown before the first load and is cleared only by the modelRespInfo
            // observer.
            refreshLayout.isRefreshing = true
            modelId?.let { changKongViewModel.loadData(it) }

            refreshLayout.setOnRefreshListener {
                modelId?.let { changKongViewModel.loadData(it) }
            }
            addTv.setOnClickListener {
                // Opened without an "item" argument, unlike the dialog opened in editClick.
                val changKongDialog = ChangKongDialog()
                changKongDialog.setListener(this@ChangkongFragment)
                changKongDialog.show(childFragmentManager, null)
            }
        }
    }

    override fun editClick(item: ModelEvent) {
        val changKongDialog = ChangKongDialog()
        changKongDialog.setListener(this@ChangkongFragment)
        val bundle = Bundle()
        // ModelEvent must be Serializable to be passed to the dialog this way.
        bundle.putSerializable("item", item)
        changKongDialog.arguments = bundle
        changKongDialog.show(childFragmentManager, null)
    }

    override fun deleteClick(item: ModelEvent) {
        // currentItem and the progress dialog are set only after the user confirms, and only when
        // the item has a non-null eventId. Otherwise the confirmation does nothing.
        val alertDialog = AlertDialog("删除提醒", "确定要删除这条事件吗？", object :AlertDialog.ConfirmClickListener {
            override fun confirmClick() {
                item.eventId?.let {
                    currentItem = item
                    showDialog()
                    changKongViewModel.deleteItem(it)
                }
            }
        })
        alertDialog.show(childFragmentManager, null)
    }

    override fun add(modelEvent: ModelEvent) {
        modelId?.let {
            showDialog()
            // Throws if the dialog returns a null eventContext.
            changKongViewModel.add(it,  modelEvent.eventContext!!)
        }
    }

    override fun edit(modelEvent: ModelEvent) {
        currentItem = modelEvent
        showDialog()
        // Both eventId and eventContext must be non-null here, or this line throws before any
        // request is sent.
        changKongViewModel.edit(modelEvent.eventId!!, modelEvent.eventContext!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared here rather than when the view is destroyed, so it keeps pointing
        // at the old view until the fragment itself is destroyed.
        _binding = null
        changKongViewModel.release()
    }
}
