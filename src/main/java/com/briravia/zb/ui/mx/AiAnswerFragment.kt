/*
 * Lists question-and-answer pairs for a model, lets the user add, edit or delete them, and submits
 * the whole list for enhancement training. The list arrives in the fragment arguments under
 * "item", together with "modelId" and "modelName", and AiAnswerAdapter holds the working copy.
 * Adding and editing go through AiQADialog, whose SaveListener callbacks add and edit update the
 * adapter; deleting asks for confirmation first. Each change sets a dirty flag that only a
 * successful enhance response clears, and other code can read it through isEdited.
 */
package com.briravia.zb.ui.mx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.ZbAiModleQuestResp
import com.briravia.zb.bean.ZbAiModleTrainResp
import com.briravia.zb.databinding.FragmentAiAnswerBinding
import com.briravia.zb.ui.adapter.AiAnswerAdapter
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AiAnswerViewModel
import com.briravia.zb.widget.AiQADialog
import com.briravia.zb.widget.AlertDialog
import androidx.lifecycle.ViewModelProvider

class AiAnswerFragment : BaseFragment(), AiAnswerAdapter.ItemClickListener, AiQADialog.SaveListener {
    private var _binding: FragmentAiAnswerBinding? = null
    /**
     * Dirty flag: true after any add, edit or confirmed delete, and false again only after the
     * server reports success.
     */
    private var editted = false;
    private val aiAnswerAdapter: AiAnswerAdapter by lazy { AiAnswerAdapter(this) }
    /**
     * Created in onCreate so that it exists before onViewCreated subscribes to its response.
     */
    private lateinit var aiAnswerViewModel: AiAnswerViewModel

    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aiAnswerViewModel = ViewModelProvider(this).get(AiAnswerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAiAnswerBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Opens the dialog with a question and answer supplied by the caller. It does nothing if the
     * fragment is not attached, and any exception while showing the dialog is swallowed.
     */
    fun popUpDialog(quest: String?, answer: String?) {
        if (!isAdded) return
        try {
            val dialog = AiQADialog()
            dialog.setListener(this)
            val bundle = Bundle()
            val resp = ZbAiModleQuestResp()
            resp.status = 100
            resp.quest = quest
            resp.answer = answer
            bundle.putSerializable("item", resp)
            dialog.arguments = bundle
            dialog.show(childFragmentManager, null)
        } catch (ignore: Exception) {}
    }

    /**
     * Expects the "item" argument to be a serializable list of ZbAiModleQuestResp. The unchecked
     * warning is suppressed because the element type cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        val items = bundle?.getSerializable("item") as MutableList<ZbAiModleQuestResp>
        aiAnswerAdapter.setItems(items)
        val modelId = bundle?.getLong("modelId",0L)
        val modelName = bundle?.getString("modelName","")
        binding.aiRecycleView.adapter = aiAnswerAdapter
        binding.addTv.setOnClickListener {
            val dialog = AiQADialog()
            dialog.setListener(this)
            dialog.show(childFragmentManager, null)
        }
        // Any non-null response closes the progress dialog that the enhance click opened. A
        // "success" status clears the dirty flag and shows a toast; any other status goes to
        // jumpLogin.
        aiAnswerViewModel.getResp().observe(viewLifecycleOwner){ resp: BaseResp? ->
            if (resp != null) {
                dismissDialog()
                if ("success" == resp.status) {
                    editted = false
                    ToastUtils.show(requireContext(), "强化训练成功")
                } else {
                    jumpLogin(resp)
                }
            }
        }
        binding.enhanceTv.setOnClickListener {
            val resp = ZbAiModleTrainResp()
            resp.modleId = modelId
            resp.modleName = modelName
            // Sends the adapter's current list, including local additions, edits and deletions
            // made since the last successful training.
            resp.quests = aiAnswerAdapter.getData()
            showDialog()
            aiAnswerViewModel.enhance(resp)
        }
    }

    override fun editClick(item: ZbAiModleQuestResp) {
        val dialog = AiQADialog()
        dialog.setListener(this)
        val bundle = Bundle()
        bundle.putSerializable("item", item)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, null)
    }

    override fun deleteClick(item: ZbAiModleQuestResp) {
        val dialog = AlertDialog("删除提醒", "确定要删除这条问答吗？", object : AlertDialog.ConfirmClickListener {
            override fun confirmClick() {
                editted = true
                aiAnswerAdapter.deleteItem(item)
            }
        })
        dialog.show(childFragmentManager, null)
    }

    /**
     * Scrolls to the last row after adding; for example, with 5 entries it scrolls to position 4.
     */
    override fun add(zbAiModleQuestResp: ZbAiModleQuestResp) {
        editted = true
        aiAnswerAdapter.addItem(zbAiModleQuestResp)
        binding.aiRecycleView.smoothScrollToPosition(aiAnswerAdapter.itemCount - 1)
    }

    override fun edit(zbAiModleQuestResp: ZbAiModleQuestResp) {
        editted = true
        aiAnswerAdapter.editItem(zbAiModleQuestResp)
    }

    fun isEdited(): Boolean {
        return editted
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        aiAnswerViewModel.release()
    }
}
