/*
 * Hosts two tabbed fragments for one model, HsFragment and AiAnswerFragment, both fed from a
 * single detail load by MxDetailViewModel. The observer copies the response's chats and quests
 * into each fragment's arguments. Only then does it install the pager adapter and tab mediator, so
 * pages exist only after a successful load. A back callback guards unsaved edits in either
 * fragment with a confirm dialog. A result launcher opens ModelAnswerRecordActivity and shows a
 * chosen record in the second page.
 */
package com.briravia.zb.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.ModelAnswerRecordInfo
import com.briravia.zb.databinding.ActivityMxBinding
import com.briravia.zb.ui.adapter.MyAdapter
import com.briravia.zb.ui.mx.AiAnswerFragment
import com.briravia.zb.ui.mx.HsFragment
import com.briravia.zb.viewmodel.MxDetailViewModel
import com.briravia.zb.widget.AlertDialog
import java.io.Serializable

class MxActivity : BaseActivity() {

    private lateinit var binding: ActivityMxBinding
    private lateinit var mxDetailViewModel: MxDetailViewModel
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabLayoutData: MutableList<String> = mutableListOf()
    private lateinit var launcherSelect: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewPage = binding.viewPage
        val tabLayout = binding.tabLayout
        mxDetailViewModel = ViewModelProvider(this).get(MxDetailViewModel::class.java)
        val modeId = intent.getLongExtra("modelId", 0L)
        val modelName = intent.getStringExtra("modelName")
        val hsFragment = HsFragment()
        val aiAnswerFragment = AiAnswerFragment()
        mxDetailViewModel.zbAiModelInfo.observe(this) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    val bundle1 = Bundle()
                    // A missing body or list becomes an empty ArrayList, so the fragment always
                    // gets a list under "item"; the cast relies on the list being Serializable.
                    val chats = it?.body?.chats ?: ArrayList()
                    bundle1.putSerializable("item", chats as Serializable)
                    bundle1.putLong("modelId", modeId)
                    bundle1.putString("modelName", modelName)
                    hsFragment.arguments = bundle1

                    val bundle2 = Bundle()
                    val quests = it?.body?.quests ?: ArrayList()
                    bundle2.putSerializable("item", quests as Serializable)
                    bundle2.putLong("modelId", modeId)
                    bundle2.putString("modelName", modelName)
                    aiAnswerFragment.arguments = bundle2
                    // The arguments are set above before the adapter is created, so each fragment
                    // already has them when the pager first builds it.
                    viewPage.adapter = MyAdapter(supportFragmentManager, lifecycle, fragments)
                    // Tab titles are read by position, so tabLayoutData must stay in the same
                    // order as fragments.
                    TabLayoutMediator(tabLayout, viewPage) { tab: TabLayout.Tab, position: Int ->
                        tab.text = tabLayoutData[position]
                    }.attach()
                } else {
                    jumpLogin(it)
                }
            }
        }
        // These lists are filled after the observer is registered but before loadData, so they are
        // ready whenever the response arrives.
        fragments.add(hsFragment)
        fragments.add(aiAnswerFragment)
        tabLayoutData.add("营销话术")
        tabLayoutData.add("Ai问答")
        binding.backIv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        showDialog()
        mxDetailViewModel.loadData(modeId)

        binding.tiyanIv.setOnClickListener {
            val intent = Intent(this, AiTiyanActivity::class.java)
            intent.putExtra("modelId", modeId)
            startActivity(intent)
        }

        binding.answerIv.setOnClickListener {
            val intent = Intent(this, ModelAnswerRecordActivity::class.java)
            intent.putExtra("modelId", modeId)
            launcherSelect.launch(intent)
        }

        viewPage.offscreenPageLimit = 1

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // When neither fragment is edited, the callback disables itself and dispatches
                    // back again, so the next handler (normally the default finish) runs.
                    if (!hsFragment.isEdited && !aiAnswerFragment.isEdited()) {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        return
                    }
                    // The callback stays enabled while the dialog is open, so dismissing the
                    // dialog without confirming keeps the guard for the next back press.
                    isEnabled = true
                    val dialog = AlertDialog("确定关闭吗？", "需要点击强化训练后才会生效，不然修改的信息会丢失", object : AlertDialog.ConfirmClickListener {
                        override fun confirmClick() {
                            isEnabled = false
                            onBackPressedDispatcher.onBackPressed()
                        }
                    })
                    dialog.show(supportFragmentManager, null)
                }
            }
        )

        // Registered in onCreate because result launchers must be registered before the activity
        // starts. The answer button reads launcherSelect only when clicked, and by then it is set.
        launcherSelect = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val resultCode = it.resultCode
            val data = it.data
            if (resultCode == Activity.RESULT_OK && data != null) {
                val item = data.getSerializableExtra("item") as ModelAnswerRecordInfo
                // Index 1 is aiAnswerFragment, the second entry in fragments; the record's quest
                // and answer are then opened in its dialog.
                viewPage.currentItem = 1
                aiAnswerFragment.popUpDialog(item.quest, item.answer)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mxDetailViewModel.release()
    }

}
