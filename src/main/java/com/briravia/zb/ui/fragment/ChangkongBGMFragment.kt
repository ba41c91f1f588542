/*
 * Shows the audio files of one model id in a refreshable list fed by ChangKongBGMViewModel, and
 * lets the user pick audio to upload, delete items one at a time or in a batch, and play an item.
 * Picked URIs go into uriList as a queue. For each head URI the chain runs getFileName, then
 * fileNameResp, then uploadFile, then fileReq, which pops the head and starts the next one. When
 * the queue is empty, add sends the collected fileList and addResp reloads the list. Uploads need
 * aliOSSBean, which ossRespInfo must have delivered first. fileIdList holds the checked ids and is
 * shared by the check, select-all and batch-delete paths.
 */
package com.briravia.zb.ui.fragment

import android.app.Activity.RESULT_OK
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
import com.briravia.zb.viewmodel.ChangKongBGMViewModel
import com.briravia.zb.widget.AlertDialog

class ChangkongBGMFragment : BaseFragment(), ChangKongZhuboAdapter.ItemClickListener {

    private var _binding: FragmentZhuboBinding? = null
    /**
     * Non-null accessor that is only valid between onCreateView and onDestroy, where _binding is
     * set back to null; reading it outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var changKongBGMViewModel: ChangKongBGMViewModel
    /**
     * Stays null when the fragment has no arguments, and then every load call guarded by
     * modelId?.let is skipped.
     */
    private var modelId: Long? = null

    /**
     * The adapter gets this fragment as its ItemClickListener, so play, delete and checkbox events
     * come back to the overrides below.
     */
    private val changKongZhuboAdapter by lazy {
        ChangKongZhuboAdapter(this)
    }

    /**
     * The item whose single delete was confirmed, kept so the resp observer knows which row to
     * remove.
     */
    private var fileBean: FileBean? = null
    /**
     * Upload configuration from ossRespInfo; while it is null the fileNameResp observer stops the
     * upload chain.
     */
    private var aliOSSBean: AliOSSBean? = null
    /**
     * The URI at the head of uriList that is currently being named or uploaded.
     */
    private var currentUri: Uri? = null

    //添加文件列表
    private val fileList = ArrayList<FileReq>()
    /**
     * Queue of picked URIs; the fileReq observer removes index 0 after each upload result.
     */
    private val uriList = ArrayList<Uri>()

    //保存文件id
    private val fileIdList = ArrayList<String>()

    /**
     * FILE_LEN is 1024 * 1024 * 50 = 52,428,800 bytes, computed as an Int (which fits) and then
     * widened to Long.
     */
    companion object {
        //50MB
        private const val FILE_LEN: Long = (1024 * 1024 * 50).toLong()
    }

    //播放器
    private val mediaPlayer by lazy {
        // One player shared by all rows, so starting a new item first stops whatever is playing.
        MediaPlayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through ViewModelProvider(this).
        changKongBGMViewModel = ViewModelProvider(this)[ChangKongBGMViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentZhuboBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取从Bundle中传递的数据
        modelId = arguments?.getLong("modelId")

        val recycleView = binding.aiRecycleView
        val refreshLayout = binding.refreshLayout

        recycleView.adapter = changKongZhuboAdapter
        //列表尺寸不随内容变化
        recycleView.setHasFixedSize(true)
        //监听请求结果
        changKongBGMViewModel.modelRespInfo.observe(viewLifecycleOwner) {
            // A fresh list makes earlier checked ids stale, so fileIdList is emptied on every list
            // result; a non-success status is passed to jumpLogin.
            it?.let { info ->
                refreshLayout.isRefreshing = false
                //清除待删除列表
                fileIdList.clear()
                if ("success" == info.status) {
                    changKongZhuboAdapter.setItems(info.body)
                } else {
                    jumpLogin(info)
                }
            }
        }

        changKongBGMViewModel.resp.observe(viewLifecycleOwner) {
            it?.let { resp ->
                dismissDialog()
                if ("success" == resp.status) {
                    // Removes only the item recorded in deleteClick's confirm handler.
                    fileBean?.let { fileBean ->
                        changKongZhuboAdapter.deleteItem(fileBean)
                    }
                } else {
                    jumpLogin(resp)
                }
            }
        }

        //监听批量删除结果
        changKongBGMViewModel.batchDeleteResp.observe(viewLifecycleOwner) {
            it?.let { resp ->
                dismissDialog()
                if ("success" == resp.status) {
                    // Removes the rows whose ids are in fileIdList; the list itself is emptied on
                    // the next list result.
                    changKongZhuboAdapter.batchDelete(fileIdList)
                } else {
                    jumpLogin(resp)
                }
            }
        }

        //加载数据
        refreshLayout.isRefreshing = true
        // The first load and every pull-to-refresh both depend on modelId being present.
        modelId?.let { changKongBGMViewModel.loadData(it) }
        refreshLayout.setOnRefreshListener {
            modelId?.let { changKongBGMViewModel.loadData(it) }
        }

        //添加
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultCode = result.resultCode
            val data = result.data

            // Only an OK result that carries an Intent is handled; a cancelled pick changes
            // nothing.
            if (resultCode == RESULT_OK && data != null) {
                //清空列表
                uriList.clear()
                fileList.clear()

                // A multi-select result arrives in clipData, and a single pick arrives in
                // data.data; itemCount is null when there is no clipData.
                val count = data.clipData?.itemCount
                if (count != null) {
                    for (i in 0 until count) {
                        val uri = data.clipData!!.getItemAt(i).uri
                        val file =
                            requireContext().contentResolver.openAssetFileDescriptor(uri, "r")
                        // use closes the descriptor. Any file over FILE_LEN ends the whole pick
                        // with a toast before an upload starts. When the descriptor is null, the
                        // size check is skipped and the URI is still queued.
                        file?.use {
                            //文件大小大于50MB
                            if (it.length > FILE_LEN) {
                                ToastUtils.show(requireContext(), "请选择小于50MB的音频文件")
                                return@registerForActivityResult
                            }
                        }
                        uriList.add(uri)
                    }
                    // Processing starts at the first picked URI; the rest are handled one by one
                    // by the fileReq observer.
                    currentUri = uriList[0]
                    showDialog()
                    val contentResolver = requireContext().contentResolver
                    //请求文件名，依次上传文件
                    changKongBGMViewModel.getFileName(currentUri!!, contentResolver)
                    // Returns so that the single-pick branch below does not also run for the same
                    // result.
                    return@registerForActivityResult
                }
                // Single-file path, with the same size check as the multi-select loop.
                if (data.data != null) {
                    currentUri = data.data
                    val file =
                        requireContext().contentResolver.openAssetFileDescriptor(
                            currentUri!!,
                            "r"
                        )
                    file?.use {
                        //文件大小大于50MB
                        if (it.length > FILE_LEN) {
                            ToastUtils.show(requireContext(), "请选择小于50MB的音频文件")
                            return@registerForActivityResult
                        }
                    }
                    uriList.add(currentUri!!)
                    showDialog()
                    val contentResolver = requireContext().contentResolver
                    //请求文件名，依次上传文件
                    changKongBGMViewModel.getFileName(currentUri!!, contentResolver)
                }
            }
        }

        //获取文件名
        changKongBGMViewModel.fileNameResp.observe(viewLifecycleOwner) {
            it?.let { fileName ->
                //无文件名
                if (fileName.isEmpty() || aliOSSBean == null || currentUri == null) {
                    dismissDialog()
                    if (aliOSSBean == null) changKongBGMViewModel.getAliOssBean()
                    return@let
                }
                var name = fileName
                // A name with no dot gets an extension, for example "song" becomes "song.mp3",
                // while "a.wav" is kept as it is.
                if (!fileName.contains(".")) {
                    name = "$fileName.mp3"
                }
                //上传文件
                changKongBGMViewModel.uploadFile(aliOSSBean!!, currentUri!!, name)
            }
        }

        //监听oss数据请求
        changKongBGMViewModel.ossRespInfo.observe(viewLifecycleOwner) {
            it?.let { info ->
                if ("success" == info.status) {
                    // Only stored on success; the dialog stays open because this can arrive in the
                    // middle of an upload flow.
                    aliOSSBean = info.body
                } else {
                    dismissDialog()
                    jumpLogin(info)
                }
            }
        }
        // Requested once when the view is built, so the config is normally ready before the first
        // pick.
        changKongBGMViewModel.getAliOssBean()

        binding.addTv.setOnClickListener {
            selectAudio()
        }

        // Each finished upload adds one FileReq and dequeues one URI. For example, with 3 picks,
        // the third result leaves uriList empty, and add is then called with 3 entries.
        changKongBGMViewModel.fileReq.observe(viewLifecycleOwner) {
            it?.let { resp ->
                fileList.add(resp)
                uriList.removeAt(0)
                if (uriList.isEmpty()) {
                    dismissDialog()
                    // Throws if modelId is null.
                    changKongBGMViewModel.add(modelId!!, fileList)
                } else {
                    currentUri = uriList[0]
                    changKongBGMViewModel.getFileName(
                        currentUri!!,
                        requireContext().contentResolver
                    )
                }
            }
        }
        //监听添加结果
        changKongBGMViewModel.addResp.observe(viewLifecycleOwner) {
            it?.let { resp ->
                if ("success" == resp.status) {
                    // After a successful add, the list is reloaded, and that reload also clears
                    // fileIdList through the modelRespInfo observer.
                    fileList.clear()
                    ToastUtils.show(requireContext(), "添加成功")
                    changKongBGMViewModel.loadData(modelId!!)
                } else {
                    jumpLogin(resp)
                }
            }
        }

        changKongBGMViewModel.setUserPhone()
    }

    /**
     * Registered in onViewCreated, so selectAudio works only after that point.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Exceptions from stop are swallowed, so calling this when the player is idle or released has
     * no visible effect.
     */
    private fun stopPlay() {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Always stops the player first. Tapping the playing item then just clears its flag; any other
     * item is reset and prepared asynchronously, and its flag is set only once preparation
     * succeeds.
     */
    override fun playClick(item: FileBean) {
        stopPlay() //切换音频，停止播放其他的
        if (item.isPlay) { //停止当前播放的音频
            item.isPlay = false
            changKongZhuboAdapter.update(item.position)
        } else {
            // Items without a URL are ignored after playback has already been stopped.
            if (item.fileUrl.isNullOrBlank()) return
            changKongZhuboAdapter.stopPlay()
            try {
                mediaPlayer.reset()
                mediaPlayer.setDataSource(item.fileUrl)
                mediaPlayer.prepareAsync()
                mediaPlayer.setOnPreparedListener {
                    // view?.run skips starting playback and updating the row when the fragment's
                    // view is gone by the time preparation finishes.
                    view?.run {
                        it?.start()
                        item.isPlay = true
                        changKongZhuboAdapter.update(item.position)
                    }
                }
                mediaPlayer.setOnCompletionListener {
                    // On completion, the row's play flag is cleared so it no longer shows as
                    // playing.
                    view?.run {
                        item.isPlay = false
                        changKongZhuboAdapter.update(item.position)
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }


    override fun deleteClick(item: FileBean) {
        val dialog =
            AlertDialog("删除提醒", "确定要删除吗？", object : AlertDialog.ConfirmClickListener {
                override fun confirmClick() {
                    // The item is recorded before the request so the resp observer can remove it;
                    // a null fileId throws here.
                    fileBean = item
                    showDialog()
                    changKongBGMViewModel.deleteItem(fileBean!!.fileId!!)
                }
            })
        dialog.show(childFragmentManager, null)
    }

    /**
     * Keeps fileIdList in step with each row's checkbox; remove drops the first matching id.
     */
    override fun checkChangeListener(item: FileBean) {
        if (item.isChecked) {
            fileIdList.add(item.fileId!!)
        } else {
            fileIdList.remove(item.fileId!!)
        }
    }

    /**
     * Opens the system content picker for audio with multi-select allowed; the result arrives in
     * the launcher callback above.
     */
    private fun selectAudio() {
        val intent = Intent("android.intent.action.GET_CONTENT")
        // 支持多选文件
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "audio/*"
        launcher.launch(intent)
    }

    override fun onPause() {
        super.onPause()
        // Playback does not continue while the fragment is paused.
        stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        stopPlay()
        // Releases the player for good; playClick cannot use it after this.
        mediaPlayer.release()
        changKongBGMViewModel.release()

        //释放内存
        uriList.clear()
        fileList.clear()
        fileIdList.clear()
    }

    /**
     * 批量删除
     */
    fun batchDelete() {
        // A batch delete with nothing checked only shows a toast.
        if (fileIdList.isEmpty()) {
            ToastUtils.show(requireContext(), "请勾选删除项")
            return
        }
        val dialog = AlertDialog("删除提醒", "确定要删除吗？", object : AlertDialog.ConfirmClickListener {
            override fun confirmClick() {
                showDialog()
                // Sends the same fileIdList that the batchDeleteResp observer later hands to the
                // adapter.
                changKongBGMViewModel.batchDelete(fileIdList)
            }

        })
        dialog.show(childFragmentManager, null)
    }

    /**
     * 切换删除状态
     */
    fun changeDeleteState(state: Int) {
        changKongZhuboAdapter.changeDeleteStatus(state)
        // State 2 also unchecks every row and empties fileIdList, so no stale ids remain.
        if (state == 2) {
            fileIdList.clear()
            changKongZhuboAdapter.selectAll(false)
        }
    }

    /**
     *添加全部
     */
    fun selectAll(flag: Boolean) {
        // Rebuilds fileIdList from the adapter's items: true adds every id, false leaves it empty;
        // a null fileId throws.
        changKongZhuboAdapter.selectAll(flag)
        //将当前所有元素都添加到删除列表
        val items = changKongZhuboAdapter.getItems()
        fileIdList.clear()
        if (flag && (items != null && items.isNotEmpty())) {
            for (item in items) {
                fileIdList.add(item.fileId!!)
            }
        }
    }
}
