/*
 * Shows the goods of one model in a pull-to-refresh list, lets each row be edited in a dialog, and
 * sends the collected edits back in one save. The model id comes from the fragment arguments and
 * drives every load through the view model, whose LiveData results are observed to fill the
 * adapter or report the save. A row edit goes from the adapter's editClick into a
 * ChangkongBdLinkDialog, whose save callback updates the adapter and records the change in a
 * pending list keyed by chatId. The save button submits that list, and any response whose status
 * is not "success" is passed to jumpLogin.
 */
package com.briravia.zb.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.bean.ChangkongGoods
import com.briravia.zb.databinding.FragmentChangkongGoodsBinding
import com.briravia.zb.ui.adapter.ChangKongGoodsAdapter
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.ChangKongGoodsViewModel
import com.briravia.zb.widget.ChangkongBdLinkDialog

class ChangkongGoodsFragment: BaseFragment(), ChangKongGoodsAdapter.ItemClickListener, ChangkongBdLinkDialog.SaveListener {

    private lateinit var changKongGoodsViewModel: ChangKongGoodsViewModel
    /**
     * Pending edits for the save button; stays null until the first dialog save and holds at most
     * one entry per chatId.
     */
    private var editGoods: MutableList<ChangkongGoods>? = null
    private val changkongGoodsAdapter: ChangKongGoodsAdapter by lazy {
        ChangKongGoodsAdapter(this)
    }

    private var modelId: Long? = null

    private var _binding: FragmentChangkongGoodsBinding? = null
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout


    /**
     * Valid only between onCreateView and onDestroy, where _binding is cleared; reading it outside
     * that window throws.
     */
    private val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changKongGoodsViewModel = ViewModelProvider(this).get(ChangKongGoodsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangkongGoodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments modelId stays null and no load runs; a Bundle that lacks the key gives
        // 0 from getLong.
        arguments?.let {
            modelId = it.getLong("modelId")
        }
        val recyclerView = binding.recyclerView
        swipeRefreshLayout = binding.refreshLayout
        recyclerView.adapter = changkongGoodsAdapter
        recyclerView.setHasFixedSize(true)

        // Any non-null response, failed or not, stops the refresh spinner.
        changKongGoodsViewModel.modelRespInfo.observe(viewLifecycleOwner){
            it?.let { resp ->
                swipeRefreshLayout.isRefreshing = false
                if ("success" == resp.status) {
                    changkongGoodsAdapter.setItems(resp.body)
                } else {
                    jumpLogin(resp)
                }
            }
        }
        changKongGoodsViewModel.editResp.observe(viewLifecycleOwner){
            it?.let { resp ->
                dismissDialog()
                if ("success" == resp.status) {
                    ToastUtils.show(requireContext(), "保存成功")
                } else {
                    jumpLogin(resp)
                }
            }
        }
        swipeRefreshLayout.setOnRefreshListener {
            modelId?.let {
                changKongGoodsViewModel.loadData(it)
            }
        }
        // Nothing is sent until at least one row has been edited; the dialog shown here is closed
        // by the editResp observer.
        binding.saveTv.setOnClickListener {
            editGoods?.let {
                if (it.isNotEmpty()) {
                   showDialog()
                   changKongGoodsViewModel.edit(it)
                }
            }
        }
        // The spinner is shown before the first load so that the modelRespInfo observer can turn
        // it off when the result arrives.
        swipeRefreshLayout.isRefreshing = true
        modelId?.let {
            changKongGoodsViewModel.loadData(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        changKongGoodsViewModel.release()
    }

    /**
     * The row reaches the dialog as a Serializable argument, and this fragment receives the edited
     * value back through edit.
     */
    override fun editClick(item: ChangkongGoods) {
        val dialog = ChangkongBdLinkDialog()
        dialog.setListener(this)
        val bundle = Bundle()
        bundle.putSerializable("item", item)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, null)
    }

    override fun edit(changkongGoods: ChangkongGoods) {
        changkongGoodsAdapter.editItem(changkongGoods)
        // The pending list is created on the first edit.
        val goodsList = editGoods ?: ArrayList<ChangkongGoods>().also {
            editGoods = it
        }

        // Merge by chatId: an existing entry only takes the new chatNum, so editing chatId 5 to
        // chatNum 3 and then to 4 leaves one entry with 4, while an unseen chatId is appended as
        // given.
        var find = false
        for (item in goodsList) {
            if (item.chatId == changkongGoods.chatId) {
                find = true
                item.chatNum = changkongGoods.chatNum
                break
            }
        }
        if (!find) {
            goodsList.add(changkongGoods)
        }
    }
}
