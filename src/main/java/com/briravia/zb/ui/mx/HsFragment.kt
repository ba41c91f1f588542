/*
 * Shows an editable list of chat items handed in through the fragment arguments and submits it for
 * enhanced training. The list can be reordered by drag, items are added or edited through
 * AiHsDialog (whose save callbacks land in add and edit), and deletions are confirmed through
 * AlertDialog. The editted flag records unsaved changes: every add, edit or confirmed delete sets
 * it, and only a response with status "success" from AiHsViewModel clears it.
 */
package com.briravia.zb.ui.mx

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import com.briravia.zb.R
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.bean.ZbAiModleChatResp
import com.briravia.zb.bean.ZbAiModleTrainResp
import com.briravia.zb.databinding.FragmentHsBinding
import com.briravia.zb.ui.adapter.HsAdapter
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AiHsViewModel
import com.briravia.zb.widget.AiHsDialog
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.ItemTouchHelperCallback
import com.briravia.zb.widget.SpanAlertDialog

class HsFragment: BaseFragment(), HsAdapter.ItemClickListener, AiHsDialog.SaveListener {
    private var _binding: FragmentHsBinding? = null

    /**
     * Only valid between onCreateView and onDestroy, while _binding is set; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!

    private val hsAdapter: HsAdapter by lazy { HsAdapter(this) }

    lateinit var aiHsViewModel: AiHsViewModel

    private var editted = false

    /**
     * Read-only view of the unsaved-change flag for code outside this fragment.
     */
    val isEdited get() = editted

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aiHsViewModel = ViewModelProvider(this)[AiHsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must carry a serializable list of ZbAiModleChatResp under "item".
        val items = arguments?.getSerializable("item") as MutableList<ZbAiModleChatResp>
        binding.hsRecycleView.run {

            // The drag callback is built over the same argument list that is handed to the adapter
            // below.
            val itemTouchHelper = ItemTouchHelper(ItemTouchHelperCallback(items))
            itemTouchHelper.attachToRecyclerView(this)

            hsAdapter.setItems(items)
            // Both values are read once here and captured by the confirm listener; with no
            // arguments they are null, otherwise they default to 0 and an empty string.
            val modelId = arguments?.getLong("modelId", 0)
            val modelName = arguments?.getString("modelName", "")
            adapter = hsAdapter
            binding.addTv.setOnClickListener {
                val dialog = AiHsDialog()
                dialog.setListener(this@HsFragment)
                dialog.show(childFragmentManager, null)
            }
            // Each non-null response first closes the progress dialog opened before enhance is
            // called.
            aiHsViewModel.resp.observe(viewLifecycleOwner) { it ->
                it?.let {
                    dismissDialog()
                    if ("success" == it.status) {
                        editted = false
                        ToastUtils.show(requireContext(), "强化训练成功")
                    } else {
                        // Any status other than "success" goes to jumpLogin, and editted keeps its
                        // current value.
                        jumpLogin(it)
                    }
                }
            }
            binding.enhanceTv.setOnClickListener {
                val spannableString = SpannableString("此次训练将消耗30次数!")
                // Indices 7 to 9 cover the "30" in the message, so only that count is coloured
                // and, on the next line, made bold.
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color._FFEA00)), 7, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(StyleSpan(Typeface.BOLD), 7, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val dialog = SpanAlertDialog("次数消耗", spannableString, object : SpanAlertDialog.ConfirmClickListener{
                    override fun confirmClick() {
                        // The request is built when the user confirms, so it carries the adapter's
                        // data at that moment, including later adds, edits and deletes.
                        val resp = ZbAiModleTrainResp().apply {
                            setModleId(modelId)
                            setModleName(modelName)
                            chats = hsAdapter.getData()
                        }
                        showDialog()
                        aiHsViewModel.enhance(resp)
                    }

                })
                dialog.show(childFragmentManager, null)
            }
        }
    }

    override fun editClick(item: ZbAiModleChatResp) {
        val dialog = AiHsDialog()
        dialog.setListener(this)
        // The chosen item is passed to the dialog under the same "item" key used for the
        // fragment's own arguments.
        val bundle = Bundle().apply {
            putSerializable("item", item)
        }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, null)
    }

    override fun deleteClick(item: ZbAiModleChatResp) {
        val dialog = AlertDialog("删除提醒", "确定要删除这条话术吗？", object : AlertDialog.ConfirmClickListener {
            override fun confirmClick() {
                // The flag is set only when the user confirms; cancelling leaves both the list and
                // the flag unchanged.
                editted = true
                hsAdapter.deleteItem(item)
            }

        })
        dialog.show(childFragmentManager, null)
    }

    override fun add(zbAiModleChatResp: ZbAiModleChatResp) {
        editted = true
        hsAdapter.addItem(zbAiModleChatResp)
    }

    override fun edit(zbAiModleChatResp: ZbAiModleChatResp) {
        editted = true
        hsAdapter.editItem(zbAiModleChatResp)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Runs after the binding is dropped, so the view model is released only when the fragment
        // itself is destroyed.
        aiHsViewModel.release()
    }
}
