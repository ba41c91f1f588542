/*
 * Shows a list of models loaded through MxViewModel, with pull-to-refresh, detail and ChangKong
 * screens, confirmed deletion, and adding a model. Two LiveData streams drive the screen:
 * modelRespInfo fills the adapter after each load, and resp removes the row at deletePosition
 * after a delete. Any status other than "success" is passed to jumpLogin. The add screen is
 * started for a result, so returning with RESULT_OK triggers a reload.
 */
package com.briravia.zb.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.ModleResp
import com.briravia.zb.databinding.ActivityMxListBinding
import com.briravia.zb.ui.adapter.MxAdapter
import com.briravia.zb.ui.mx.MxViewModel
import com.briravia.zb.widget.AlertDialog

class MxListActivity : BaseActivity(), MxAdapter.ItemClickListener {

    private lateinit var binding: ActivityMxListBinding

    private lateinit var mxViewModel: MxViewModel
    private lateinit var mxAdapter: MxAdapter

    /**
     * Set in deleteClick before the confirmation dialog and read only when resp reports success,
     * so it names the row the last delete request targeted.
     */
    private var deletePosition: Int = 0

    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMxListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mxViewModel = ViewModelProvider(this)[MxViewModel::class.java]
        mxAdapter = MxAdapter(this)
        val modelRv = binding.recyclerView
        val refreshLayout = binding.refreshLayout
        modelRv.adapter = mxAdapter
        // Null values are ignored; any non-null result stops the refresh spinner, whether it
        // succeeded or not.
        mxViewModel.modelRespInfo.observe(this) {
            if (it != null) {
                refreshLayout.isRefreshing = false
                if ("success" == it.status) {
                    mxAdapter.setData(it.body)
                } else {
                    jumpLogin(it)
                }
            }
        }
        mxViewModel.resp.observe(this) {
            if (it != null) {
                // Closes the progress dialog opened in confirmClick before the delete request went
                // out.
                dismissDialog()
                if ("success" == it.status) {
                    mxAdapter.removeData(deletePosition)
                } else {
                    jumpLogin(it)
                }
            }
        }
        // Turns the spinner on by hand for the first load; the modelRespInfo observer turns it off
        // when the result arrives.
        refreshLayout.isRefreshing = true
        mxViewModel.loadData()

        refreshLayout.setOnRefreshListener {
            mxViewModel.loadData()
        }
        // Registered in onCreate because result launchers must be registered before the activity
        // is started.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                refreshLayout.isRefreshing = true
                mxViewModel.loadData()
            }
        }
        binding.modelAddTv.setOnClickListener {
            launcher.launch(Intent(this, MxXlActivity::class.java))
        }

        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

    }

    override fun detailClick(modelResp: ModleResp) {
        val intent = Intent(this, MxActivity::class.java)
        intent.putExtra("modelId", modelResp.modleId)
        intent.putExtra("modelName", modelResp.modleName)
        startActivity(intent)
    }

    override fun deleteClick(modelResp: ModleResp, position: Int) {
        deletePosition = position
        val dialog = AlertDialog(
            "删除提醒", "确定要删除该模型吗？",
            object : AlertDialog.ConfirmClickListener {
            // The delete request is sent only on confirmation; cancelling leaves deletePosition
            // set but sends nothing.
            override fun confirmClick() {
                showDialog()
                mxViewModel.deleteItem(modelResp.modleId)
            }
        })
        dialog.show(supportFragmentManager, null)

    }

    override fun changKongClick(modelResp: ModleResp) {
        val intent = Intent(this, ChangKongActivity::class.java)
        intent.putExtra("modelId", modelResp.modleId)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model's resources when the activity is destroyed.
        mxViewModel.release()
    }
}
