/*
 * Shows the audio files of one model, plays them one at a time, deletes one or a checked batch,
 * and adds audio files picked from the system chooser. Each step sends a view model request and
 * continues in a LiveData observer, so the order lives in those observers. Picked uris queue in
 * uriList and are handled one at a time: size check, getFileName, upload with the OSS bean, and a
 * FileReq collected into fileList. When the queue empties, all collected requests go out in one
 * add call and the list reloads. Checked file ids gather in fileIdList, which each list reload
 * clears and batch delete sends.
 */
package com.briravia.zb.ui.fragment

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.bean.AliOSSBean
import com.briravia.zb.bean.FileBean
import com.briravia.zb.bean.FileReq
import com.briravia.zb.databinding.FragmentZhuboBinding
import com.briravia.zb.ui.adapter.ChangKongZhuboAdapter
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.ChangKongZhuboViewModel
import com.briravia.zb.widget.AlertDialog

class ChangkongZhuboFragment: BaseFragment(), ChangKongZhuboAdapter.ItemClickListener {
    private var _binding: FragmentZhuboBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroy has set _binding to null.
     */
    private val binding get() = _binding!!

    /**
     * Stays null when the fragment has no arguments; then no load runs, but the add path still
     * dereferences it with !!.
     */
    private var modelId: Long? = null

    /**
     * The FileReq results of the batch being added; cleared on a new pick and after a successful
     * add.
     */
    private val fileList = arrayListOf<FileReq>()

    private lateinit var launcher: ActivityResultLauncher<Intent>

    private var aliOSSBean: AliOSSBean? = null

    /**
     * Always the head of uriList, the file whose name or upload is in progress.
     */
    private var currentUri: Uri? = null

    private lateinit var changKongZhuboViewModel: ChangKongZhuboViewModel

    /**
     * The item confirmed for single deletion, removed from the adapter once resp reports success.
     */
    private var fileBean: FileBean? = null

    private val uriList = arrayListOf<Uri> ()

    private val fileIdList = arrayListOf<String>()

    /**
     * One player for every row, so starting a file replaces whatever was loaded before.
     */
    private val mediaPlayer by lazy { MediaPlayer() }
    private val changKongZhuboAdapter by lazy { ChangKongZhuboAdapter(this) }


    companion object {
        //大小限制 50MB
        private const val FILE_LEN: Int = 50 * 1024 * 1024
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changKongZhuboViewModel = ViewModelProvider(this)[ChangKongZhuboViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentZhuboBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        modelId = this.arguments?.getLong("modelId")

        val aiRecycleView = binding.aiRecycleView

        val refreshLayout = binding.refreshLayout

        aiRecycleView.adapter = changKongZhuboAdapter

        aiRecycleView.setHasFixedSize(true)

        changKongZhuboViewModel.modelRespInfo.observe(viewLifecycleOwner) {
            if (null != it) {
                refreshLayout.isRefreshing = false

                // A reload replaces the adapter items, so checked ids from the old list are
                // dropped.
                fileIdList.clear()

                if ("success" == it.status) {
                    changKongZhuboAdapter.setItems(it.body)
                } else {
                    jumpLogin(it)
                }

            }
        }

        changKongZhuboViewModel.resp.observe(viewLifecycleOwner) {
            if (null != it) {
                dismissDialog()

                if ("success" == it.status) {
                    fileBean?.let { it1 -> changKongZhuboAdapter.deleteItem(it1) }
                } else {
                    jumpLogin(it)
                }

            }
        }

        changKongZhuboViewModel.batchDeleteResp.observe(viewLifecycleOwner) {
            if (null != it) {
                dismissDialog()

                if ("success" == it.status) {
                    // fileIdList is not cleared here; the next reload clears it.
                    changKongZhuboAdapter.batchDelete(fileIdList)
                } else {
                    jumpLogin(it)
                }

            }
        }

        // If modelId is null, no load is started and the spinner stays on.
        refreshLayout.isRefreshing = true
        modelId?.let {
            changKongZhuboViewModel.loadData(it)
        }
        refreshLayout.setOnRefreshListener {
            modelId?.let {
                changKongZhuboViewModel.loadData(it)
            }
        }

        // 注册ActivityResultLauncher
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode

            val data = result.data

            // A cancelled pick does nothing, and the lists keep their old contents.
            if (resultCode == Activity.RESULT_OK && data != null) {

                uriList.clear()
                fileList.clear()

                // 获取选中的音频文件
                val clipData = data.clipData

                // Several selected files arrive in clipData; a single one arrives in data.data.
                if (clipData != null) {
                    // 多选
                    for (i in 0 until clipData.itemCount) {
                        val uri = clipData.getItemAt(i).uri

                        //判断大小
                        requireContext().contentResolver.openAssetFileDescriptor(uri, "r")
                            .use { afd ->
                                if (afd != null && afd.length > FILE_LEN) {
                                    ToastUtils.show(requireContext(), "请选择小于50MB的音频文件")
                                    return@registerForActivityResult
                                }
                            }

                        uriList.add(uri)
                    }

                    currentUri = uriList[0]
                    // The busy dialog stays up until the queue empties or a step fails.
                    showDialog()

                    changKongZhuboViewModel.getFileName(currentUri!!, requireContext().contentResolver)
                } else {
                    //单选
                    if (null != data.data) {

                        currentUri = data.data

                        //判断大小
                        requireContext().contentResolver.openAssetFileDescriptor(currentUri!!, "r")
                            .use { afd ->
                                if (afd != null && afd.length > FILE_LEN) {
                                    ToastUtils.show(requireContext(), "请选择小于50MB的音频文件")
                                    return@registerForActivityResult
                                }
                            }

                        uriList.add(currentUri!!)

                        showDialog()
                        changKongZhuboViewModel.getFileName(currentUri!!, requireContext().contentResolver)
                    }
                }
            }
        }

        changKongZhuboViewModel.fileNameResp.observe(viewLifecycleOwner) {
            if (null != it) {
                if (it.isNotEmpty()) {
                    // The upload needs the OSS bean requested in onViewCreated. If it has not
                    // arrived yet, nothing is uploaded, the busy dialog is closed and the bean is
                    // requested again.
                    if (null == aliOSSBean) {
                        dismissDialog()
                        changKongZhuboViewModel.getAliOssBean()
                    } else {
                        if (null != currentUri) {
                            // Any dot keeps the name as it is. For example, "song" becomes
                            // "song.mp3", while "a.wav" and "v1.2 take" are unchanged.
                            val fileName = if (it.contains(".")) {
                                it
                            } else {
                                "$it.mp3"
                            }

                            changKongZhuboViewModel.uploadFile(aliOSSBean!!, currentUri!!, fileName)
                        }
                    }
                }
            }
        }

        //获取OssBean
        changKongZhuboViewModel.ossRespInfo.observe(viewLifecycleOwner) {
            if (null != it) {
                if ("success" == it.status) {
                    aliOSSBean = it.body
                } else {
                    dismissDialog()
                    jumpLogin(it)
                }
            }
        }
        // Requested up front so that aliOSSBean is set when the first picked file reaches the
        // upload step.
        changKongZhuboViewModel.getAliOssBean()

        binding.addTv.setOnClickListener {
            selectAudio()
        }

        changKongZhuboViewModel.fileReq.observe(viewLifecycleOwner) {
            if (null != it) {
                // Each emitted FileReq completes one queued file. Picking three files gives three
                // name-and-upload rounds and one add call carrying three requests.
                fileList.add(it)

                // Dropping the head moves the queue along; the next head becomes currentUri below.
                uriList.removeAt(0)
                if (uriList.isEmpty()) {
                    dismissDialog()

                    changKongZhuboViewModel.add(modelId!!, fileList)
                } else {
                    currentUri = uriList[0]
                    changKongZhuboViewModel.getFileName(currentUri!!, requireContext().contentResolver)
                }
            }
        }

        changKongZhuboViewModel.addResp.observe(viewLifecycleOwner) {
            if (null != it) {
                if ("success" == it.status) {
                    // Cleared only on success, so a failed add leaves the collected requests in
                    // place.
                    fileList.clear()
                    ToastUtils.show(requireContext(), "添加成功")
                    changKongZhuboViewModel.loadData(modelId!!)
                } else {
                    jumpLogin(it)
                }
            }
        }

        changKongZhuboViewModel.setUserPhone()
    }

    /**
     * Exceptions from the player are swallowed, so calling this in any player state cannot throw.
     */
    private fun stopPlay() {
        try {
            if(mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } catch (e: Exception) {}
    }

    /**
     * Tapping the playing item stops it and clears its flag. Tapping another item resets the
     * shared player and loads that item's url. The item's flag is set only once preparation
     * finishes, and the view check keeps callbacks from touching the adapter after the view is
     * gone.
     */
    override fun playClick(item: FileBean) {
        stopPlay()

        if (item.isPlay) {
            item.isPlay = false
            changKongZhuboAdapter.update(item.position)
        } else {
            if (!item.fileUrl.isNullOrBlank()){
                changKongZhuboAdapter.stopPlay()
                try {
                    mediaPlayer.reset()

                    mediaPlayer.setDataSource(item.fileUrl)
                    mediaPlayer.prepareAsync()
                    mediaPlayer.setOnPreparedListener {
                        if (null != view){
                            it?.start()
                            item.isPlay = true
                            changKongZhuboAdapter.update(item.position)
                        }
                    }

                    mediaPlayer.setOnCompletionListener {
                        if (null != view){
                            item.isPlay = false
                            changKongZhuboAdapter.update(item.position)
                        }
                    }
                } catch (e: Exception) {}
            }
        }
    }

    /**
     * fileBean is set only when the user confirms, so the resp observer removes exactly the
     * confirmed item.
     */
    override fun deleteClick(item: FileBean) {
        //展示删除提示框
        AlertDialog("删除提醒", "确定要删除吗？") {
            fileBean = item
            showDialog()

            changKongZhuboViewModel.deleteItem(fileBean!!.fileId!!)
        }.show(childFragmentManager, null)

    }

    /**
     * The adapter reports each toggle. ArrayList.remove drops one matching id, so adds and removes
     * must stay paired.
     */
    override fun checkChangeListener(item: FileBean) {
        if (item.isChecked) {
            fileIdList.add(item.fileId!!)
        } else {
            fileIdList.remove(item.fileId!!)
        }
    }

    /**
     * The chosen files come back through launcher's callback registered in onViewCreated.
     */
    private fun selectAudio() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)

        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        // 设置要求通用类型
        intent.type = "audio/*"
        launcher.launch(intent)
    }

    override fun onPause() {
        super.onPause()

        stopPlay()
    }

    /**
     * Reading the lazy mediaPlayer here creates it if no file was ever played, and then releases
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()

        _binding = null
        mediaPlayer.release()
        changKongZhuboViewModel.release()
        uriList.clear()
        fileList.clear()
        fileIdList.clear()
    }

    /**
     * Public entry that sends every currently checked id in one request, after the user confirms.
     */
    fun batchDelete() {
        //判断是否选择了要删除的
        if (fileIdList.isEmpty()) {
            ToastUtils.show(requireContext(), "请勾选删除项")
        } else {
            //展示删除提示框
            AlertDialog("删除提醒", "确定要删除吗？") {
                //删除
                showDialog()

                changKongZhuboViewModel.batchDelete(fileIdList)
            }.show(childFragmentManager, null)
        }
    }

    /**
     * Only state 2 clears the selection; any other value is passed straight to the adapter.
     */
    fun changeDeleteState(state: Int) {
        changKongZhuboAdapter.changeDeleteStatus(state)

        if (state == 2) {
            fileIdList.clear()
            changKongZhuboAdapter.selectAll(false)
        }
    }

    /**
     * Rebuilds fileIdList from the adapter's items. With flag true and three items, it holds three
     * ids; with flag false, it ends up empty.
     */
    fun selectAll(flag: Boolean) {
        changKongZhuboAdapter.selectAll(flag)

        val items = changKongZhuboAdapter.getItems()
        fileIdList.clear()
        if (flag) {
            if (null != items) {
                if (items.isNotEmpty()) {
                    items.forEach { fileIdList.add(it.fileId!!) }
                }
            }
        }
    }

}
