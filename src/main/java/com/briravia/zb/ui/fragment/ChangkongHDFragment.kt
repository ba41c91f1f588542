/*
 * Shows the ModelAction entries for one model id, loaded through ChangKongHDViewModel, and lets
 * the user add, edit and delete them. The fragment is both the adapter's click listener and the
 * dialog's save listener, so row clicks open a ChangKongHDDialog or a confirmation AlertDialog,
 * and saves come back through add or edit, which call the view model. Four LiveData streams report
 * results: the list load fills the adapter, delete and edit results update the adapter using
 * currentItem, and an add result reloads the whole list. Any status other than "success" is passed
 * to jumpLogin.
 */
package com.briravia.zb.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.bean.ModelAction
import com.briravia.zb.databinding.FragmentChangkongHdBinding
import com.briravia.zb.ui.adapter.ChangKongHDAdapter
import com.briravia.zb.viewmodel.ChangKongHDViewModel
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.ChangKongHDDialog

class ChangkongHDFragment : BaseFragment(), ChangKongHDAdapter.ItemClickListener, ChangKongHDDialog.SaveListener {
    private var _binding: FragmentChangkongHdBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!
    private var modelId: Long? = null
    private val changKongHDAdapter: ChangKongHDAdapter by lazy { ChangKongHDAdapter(this) }
    lateinit var changKongHDViewModel: ChangKongHDViewModel
    /**
     * Holds the item whose delete or edit request is pending, so the resp and editResp observers
     * know which row to change; it must be set before the view model call.
     */
    var currentItem: ModelAction? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changKongHDViewModel = ViewModelProvider(this)[ChangKongHDViewModel::class.java]
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangkongHdBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getLong returns 0 for a missing key, so modelId is null only when the fragment
        // has no arguments at all.
        val model = arguments?.getLong("modelId")
        modelId=model
        val recyclerView = binding.recyclerView
        val refreshLayout = binding.refreshLayout
        recyclerView.adapter = changKongHDAdapter
        recyclerView.setHasFixedSize(true)
        changKongHDViewModel.modelRespInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                // The spinner is cleared on any non-null response, whether or not it succeeded.
                refreshLayout.isRefreshing = false
                if ("success" == it.status) {
                    changKongHDAdapter.setItems(it.body)
                } else {
                    jumpLogin(it)
                }
            }
        }
        changKongHDViewModel.resp.observe(viewLifecycleOwner) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    // Removes the stored item rather than anything taken from the response.
                    currentItem?.let { it1 -> changKongHDAdapter.deleteItem(it1) }
                } else {
                    jumpLogin(it)
                }
            }
        }
        changKongHDViewModel.addResp.observe(viewLifecycleOwner) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    // The list is loaded again from the view model instead of inserting the new
                    // item into the adapter.
                    modelId?.let { it1->
                        changKongHDViewModel.loadData(it1)
                    }
                } else {
                    jumpLogin(it)
                }
            }
        }
        changKongHDViewModel.editResp.observe(viewLifecycleOwner) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    // Passes the locally edited object, which edit() stored in currentItem before
                    // sending the request.
                    changKongHDAdapter.editItem(currentItem!!)
                } else {
                    jumpLogin(it)
                }
            }
        }
        refreshLayout.isRefreshing = true
        modelId?.let {
            changKongHDViewModel.loadData(it)
        }
        refreshLayout.setOnRefreshListener {
            modelId?.let { it1 -> changKongHDViewModel.loadData(it1) }
        }
        binding.addTv.setOnClickListener {
            val changKongHDDialog =ChangKongHDDialog()
            changKongHDDialog.setListener(this)
            changKongHDDialog.show(childFragmentManager,null)
        }
    }

    override fun editClick(item: ModelAction) {
        //编辑弹窗
        val changKongHDDialog =ChangKongHDDialog()
        changKongHDDialog.setListener(this)
        val bundle = Bundle()
        // The dialog receives the existing item under "item", while the add button shows the same
        // dialog with no arguments.
        bundle.putSerializable("item",item)
        changKongHDDialog.arguments=bundle
        changKongHDDialog.show(childFragmentManager,null)
    }

    override fun deleteClick(item: ModelAction) {
        //删除事件
        val dialog = AlertDialog("删除提醒", "确定要删除这条配置吗？") {
            // For an item without an actionId, confirming does nothing.
            item.actionId?.let {
                this.currentItem=item
                showDialog()
                changKongHDViewModel.deleteItem(it)
            }
        }
        dialog.show(childFragmentManager, null)
    }

    override fun add(modelAction: ModelAction) {
        //添加
        modelId?.let {
            showDialog()
            // content and type must be non-null, or this throws before any request is made.
            changKongHDViewModel.add(it,modelAction.content!!,modelAction.type!!)
        }
    }

    override fun edit(modelAction: ModelAction) {
        this.currentItem=modelAction
        showDialog()
        // actionId and content must be non-null, or this throws after the loading dialog is
        // already shown.
        changKongHDViewModel.edit(modelAction.actionId!!,modelAction.content!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        changKongHDViewModel.release()
    }
}
