/*
 * Builds a layered GL scene in glView from a main background (an image or a video playlist),
 * foreground images, text and clock layers, with the camera controls alongside. Three toggle
 * buttons open mutually exclusive panels, and each panel switches its sub-lists through radio
 * groups. Picked files are copied by CameraViewModel and, once OSS credentials have arrived,
 * uploaded; the returned URL is stored in SPUtils under the local URI string. Save sends
 * glView.save() remotely and keeps glView.localSave() under "local_lv_config". onCreate replays
 * that config, and setData uses it to mark the matching list items after the background lists load
 * in a chained order.
 */
package com.briravia.zb.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.briravia.zb.R
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.AliOSSBean
import com.briravia.zb.bean.ItemInfo
import com.briravia.zb.common.SPUtils
import com.briravia.zb.databinding.ActivityCameraBinding
import com.briravia.zb.event.FinishEvent
import com.briravia.zb.open.AssetToLocalStorage
import com.briravia.zb.open.camera.CameraManager
import com.briravia.zb.open.gles.DrawConfigParser
import com.briravia.zb.open.gles.PublishSource
import com.briravia.zb.open.gles.draw.BaseDraw
import com.briravia.zb.open.gles.draw.Camera
import com.briravia.zb.open.gles.draw.Clock
import com.briravia.zb.open.gles.draw.Font
import com.briravia.zb.open.gles.draw.Image
import com.briravia.zb.open.gles.draw.Video
import com.briravia.zb.ui.adapter.ImageAdapter
import com.briravia.zb.ui.adapter.LevelSetAdapter
import com.briravia.zb.ui.adapter.VideoAdapter
import com.briravia.zb.util.StringUtils
import com.briravia.zb.util.ThreadUtils
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.CameraViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.stream.Collectors

/**
 * Checked by hasPermissions and by the permission callback; camera access is the only entry.
 */
val PERMISSIONS_REQUIRED:Array<String> = arrayOf(android.Manifest.permission.CAMERA)

/**
 * The three adapters report clicks, additions and layer moves back through the listener overrides
 * below, and each override keeps glView and the lists in step.
 */
class CameraActivity : BaseActivity(),
    VideoAdapter.ItemClickListener, ImageAdapter.ItemClickListener, LevelSetAdapter.ItemClickListener {

    /**
     * 相机管理
     */
    private var cameraManager: CameraManager? = null

    /**
     * 视频适配器
     */
    private var videoAdapter: VideoAdapter? = null
    // A second VideoAdapter instance that holds background images. Both adapters call the same
    // itemClick, which tells them apart by itemInfo.isVideo.
    private var beijingImgAdapter: VideoAdapter? = null

    /**
     * 相机
     */
    private var camera: Camera? = null

    /**
     * 相机视频合成图层控制
     */
    private lateinit var cameraViewModel: CameraViewModel
    private lateinit var binding: ActivityCameraBinding


    /**
     * 是否是视频
     */
    private var isVideo = false

    /**
     * 选择本地文件
     */
    private lateinit var launcherResult: ActivityResultLauncher<Intent>

    /**
     * 当前选中的图片URI
     */
    private var currentImgUriStr: String? = null

    /**
     * 动作
     */
    private var imageAdapter: ImageAdapter? = null

    /**
     * 选择本地文件
     */
    private lateinit var imageLauncherResult: ActivityResultLauncher<Intent>

    /**
     * OSS凭证
     */
    private var aliOSSBean: AliOSSBean? = null

    /**
     * 前景列表是否已经添加
     */
    private var qianJingAdded = false

    /**
     * 图层设置列表
     */
    private var levelSetAdapter: LevelSetAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is fetched first because the observers and loads below depend on it.
        this.cameraViewModel = ViewModelProvider(this).get(CameraViewModel::class.java)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registration lets onFinishEvent close this screen; onDestroy removes it again.
        EventBus.getDefault().register(this)
        levelSetAdapter = LevelSetAdapter(this)
        // The isSelected flag of levelTv is the open/closed state of the layer list.
        binding.levelTv.setOnClickListener {
            if (binding.levelTv.isSelected) {
                binding.levelTv.isSelected = false
                binding.levelRv.visibility = View.GONE
            } else {
                binding.levelTv.isSelected = true
                binding.levelRv.visibility = View.VISIBLE
            }
        }
        binding.levelRv.adapter = levelSetAdapter
        // The camera, background and foreground toggles exclude each other. Opening one clears the
        // other two flags and hides their views, while closing hides only its own views.
        // actionView is the container the three panels share.
        binding.cameraIv.setOnClickListener {
            if (binding.cameraIv.isSelected) {
                binding.cameraIv.isSelected = false
                binding.cameraGroup.visibility = View.GONE
                binding.actionView.visibility = View.GONE
            } else {
                binding.cameraIv.isSelected = true
                binding.qianjinIv.isSelected = false
                binding.beijinIv.isSelected = false
                binding.cameraGroup.visibility = View.VISIBLE
                binding.actionView.visibility = View.VISIBLE
                binding.beijinRadioGroup.visibility = View.GONE
                binding.beijinImgList.visibility = View.GONE
                binding.videoList.visibility = View.GONE
                binding.actionRadioGroup.visibility = View.GONE
                binding.imageRv.visibility = View.GONE
                binding.wordGroup.visibility = View.GONE
                binding.clockGroup.visibility = View.GONE
            }
        }
        binding.beijinIv.setOnClickListener {
            if (binding.beijinIv.isSelected) {
                binding.beijinIv.isSelected = false
                binding.actionView.visibility = View.GONE
                binding.beijinRadioGroup.visibility = View.GONE
                binding.videoList.visibility = View.GONE
                binding.beijinImgList.visibility = View.GONE
            } else {
                binding.beijinIv.isSelected = true
                binding.cameraIv.isSelected = false
                binding.qianjinIv.isSelected = false
                binding.cameraGroup.visibility = View.GONE
                binding.actionView.visibility = View.VISIBLE
                binding.beijinRadioGroup.visibility = View.VISIBLE
                binding.actionRadioGroup.visibility = View.GONE
                binding.imageRv.visibility = View.GONE
                binding.wordGroup.visibility = View.GONE
                binding.clockGroup.visibility = View.GONE
                // Reopening the background panel shows whichever list matches the checked radio
                // button; if neither is checked, both lists stay hidden.
                if (binding.beijingVideoRb.isChecked) {
                    binding.videoList.visibility = View.VISIBLE
                } else if (binding.beijingImgRb.isChecked) {
                    binding.beijinImgList.visibility = View.VISIBLE
                }
            }
        }
        binding.qianjinIv.setOnClickListener {
            if (binding.qianjinIv.isSelected) {
                binding.qianjinIv.isSelected = false
                binding.actionRadioGroup.visibility = View.GONE
                binding.actionView.visibility = View.GONE
                binding.imageRv.visibility = View.GONE
                binding.wordGroup.visibility = View.GONE
                binding.clockGroup.visibility = View.GONE
            } else {
                binding.beijinIv.isSelected = false
                binding.cameraIv.isSelected = false
                binding.qianjinIv.isSelected = true
                binding.cameraGroup.visibility = View.GONE
                binding.videoList.visibility = View.GONE
                binding.beijinImgList.visibility = View.GONE
                binding.beijinRadioGroup.visibility = View.GONE
                binding.actionRadioGroup.visibility = View.VISIBLE
                binding.actionView.visibility = View.VISIBLE
                if (binding.imgRb.isChecked) {
                    binding.imageRv.visibility = View.VISIBLE
                } else if (binding.wordRb.isChecked) {
                    binding.wordGroup.visibility = View.VISIBLE
                } else if (binding.clockRb.isChecked) {
                    binding.clockGroup.visibility = View.VISIBLE
                }
                // The foreground image list is requested only the first time this panel opens.
                if (this.qianJingAdded) {
                } else {
                    this.qianJingAdded = true
                    this.cameraViewModel.listQianJinImg(contentResolver)
                }
            }
        }
        binding.cameraBackIv.setOnClickListener {
            // switchCamera takes no direction, so the selected flags prevent a second tap from
            // switching back to the side already in use.
            if (binding.cameraBackIv.isSelected) {
                //当前为后置，不做切换
            } else {
                binding.cameraBackIv.isSelected = true
                binding.cameraFrontIv.isSelected = false
                cameraManager?.switchCamera()
            }
        }
        binding.cameraFrontIv.setOnClickListener {
            if (binding.cameraFrontIv.isSelected) {
                //当前为前置，不做切换
            } else {
                binding.cameraBackIv.isSelected = false
                binding.cameraFrontIv.isSelected = true
                cameraManager?.switchCamera()
            }
        }
        videoAdapter = VideoAdapter(this)
        binding.videoList.adapter = videoAdapter
        videoAdapter?.addData()
        beijingImgAdapter = VideoAdapter(this)
        binding.beijinImgList.adapter = beijingImgAdapter
        beijingImgAdapter?.addData()
        imageAdapter = ImageAdapter(this)
        binding.imageRv.adapter = imageAdapter
        imageAdapter?.addData()
        // Receives background files picked by addClick. isVideo, read when the result arrives,
        // decides whether the file goes to the video list or the image list. Persistable read
        // permission keeps the document Uri readable after this activity ends.
        launcherResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val resultCode = result.resultCode
                val data = result.data
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val info = ItemInfo()
                    info.fileUri = data.data
                    contentResolver.takePersistableUriPermission(
                        info.fileUri!!,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    if (isVideo) {
                        info.isVideo = true
                        videoAdapter?.addData(info)
                        cameraViewModel.copyBeiJinVideoToDirectory(
                            info.fileUri.toString(),
                            contentResolver
                        )
                    } else {
                        info.isVideo = false
                        beijingImgAdapter?.addData(info)
                        // Remembered so the fileUrl observer can store the uploaded URL under this
                        // URI string.
                        currentImgUriStr = info.fileUri.toString()
                        currentImgUriStr?.let { it1 ->
                            cameraViewModel.copyBeiJinImageToDirectory(
                                it1,
                                contentResolver
                            )
                        }
                        // Uploads start only after ossRespInfo has supplied credentials; before
                        // that the file is only listed and copied.
                        if (null != aliOSSBean) {
                            showDialog()
                            cameraViewModel.uploadFile(aliOSSBean!!, info.fileUri!!)
                        }
                    }
                }
            }
        // Maps the local URI string to its uploaded URL. itemClick and imageItemClick read this
        // value back as the third Image argument.
        cameraViewModel.fileUrl.observe(this) {
            if (null != it) {
                dismissDialog()
                SPUtils.putString(this, currentImgUriStr, it)
            }
        }
        // Receives foreground images picked through imageAddClick. Apart from the target adapter
        // and the copy call, it follows the same steps as the background launcher.
        imageLauncherResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val resultCode = result.resultCode
                val data = result.data
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val info = ItemInfo()
                    info.fileUri = data.data
                    contentResolver.takePersistableUriPermission(
                        info.fileUri!!,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    imageAdapter?.addData(info)
                    currentImgUriStr = info.fileUri.toString()
                    currentImgUriStr?.let { it1 ->
                        cameraViewModel.copyQianJinFilePathToDirectory(
                            it1,
                            contentResolver
                        )
                    }
                    if (null != aliOSSBean) {
                        showDialog()
                        cameraViewModel.uploadFile(aliOSSBean!!, info.fileUri!!)
                    }
                }
            }
        // Shows one of the three foreground panes. The checked label turns white and the other two
        // get the other color.
        binding.actionRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.img_rb) {
                binding.imageRv.visibility = View.VISIBLE
                binding.wordGroup.visibility = View.GONE
                binding.clockGroup.visibility = View.GONE
                binding.imgRb.setTextColor(this.getColor(R.color.white))
                binding.wordRb.setTextColor(this.getColor(R.color._ACACAC))
                binding.clockRb.setTextColor(this.getColor(R.color._ACACAC))
            } else if (checkedId == R.id.word_rb) {
                binding.imageRv.visibility = View.GONE
                binding.wordGroup.visibility = View.VISIBLE
                binding.clockGroup.visibility = View.GONE
                binding.imgRb.setTextColor(this.getColor(R.color._ACACAC))
                binding.wordRb.setTextColor(this.getColor(R.color.white))
                binding.clockRb.setTextColor(this.getColor(R.color._ACACAC))
            } else if (checkedId == R.id.clock_rb) {
                binding.imageRv.visibility = View.GONE
                binding.wordGroup.visibility = View.GONE
                binding.clockGroup.visibility = View.VISIBLE
                binding.imgRb.setTextColor(this.getColor(R.color._ACACAC))
                binding.wordRb.setTextColor(this.getColor(R.color._ACACAC))
                binding.clockRb.setTextColor(this.getColor(R.color.white))
            }
        }
        // Besides switching lists, this sets isVideo, which picks the MIME type in addClick and
        // the target list in launcherResult.
        binding.beijinRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.beijing_img_rb) {
                isVideo = false
                binding.beijinImgList.visibility = View.VISIBLE
                binding.videoList.visibility = View.GONE
                binding.beijingImgRb.setTextColor(this.getColor(R.color.white))
                binding.beijingVideoRb.setTextColor(this.getColor(R.color._ACACAC))
            } else if (checkedId == R.id.beijing_video_rb) {
                isVideo = true
                binding.beijinImgList.visibility = View.GONE
                binding.videoList.visibility = View.VISIBLE
                binding.beijingImgRb.setTextColor(this.getColor(R.color._ACACAC))
                binding.beijingVideoRb.setTextColor(this.getColor(R.color.white))
            }
        }
        // The three camera modes only show a toast; no mode is applied.
        binding.cameraRg.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.shijing_rb) {
                ToastUtils.show(this, "即将开放")
            } else if (checkedId == R.id.koutu_rb) {
                ToastUtils.show(this, "即将开放")
            } else if (checkedId == R.id.lvmu_rb) {
                ToastUtils.show(this, "即将开放")
            }
        }
        // Initial state: every panel is hidden and the image options are checked. Because the
        // radio listeners are already registered, checking a button whose state changes also runs
        // its listener and applies that listener's colors and visibility.
        binding.actionRadioGroup.visibility = View.GONE
        binding.beijinRadioGroup.visibility = View.GONE
        binding.beijingImgRb.isSelected = true
        binding.cameraGroup.visibility = View.GONE
        binding.beijinIv.isSelected = false
        binding.qianjinIv.isSelected = false
        binding.videoList.visibility = View.GONE
        binding.beijinImgList.visibility = View.GONE
        binding.actionView.visibility = View.GONE
        binding.imageRv.visibility = View.GONE
        binding.wordGroup.visibility = View.GONE
        binding.clockGroup.visibility = View.GONE
        binding.imgRb.isChecked = true
        binding.beijingImgRb.isChecked = true
        isVideo = false
        // Each clock button adds a new layer to glView and to the layer list, so the two lists
        // stay in the same order.
        binding.clockIv.setOnClickListener {
            val clock = Clock(binding.glView.drawStrategy, Clock.ClockType.CLOCK_1)
            binding.glView.add(clock)
            levelSetAdapter?.addItem(clock)
        }
        binding.clock1Iv.setOnClickListener {
            val clock = Clock(binding.glView.drawStrategy, Clock.ClockType.CLOCK_2)
            binding.glView.add(clock)
            levelSetAdapter?.addItem(clock)
        }
        binding.clock2Iv.setOnClickListener {
            val clock = Clock(binding.glView.drawStrategy, Clock.ClockType.CLOCK_3)
            binding.glView.add(clock)
            levelSetAdapter?.addItem(clock)
        }
        binding.clock3Iv.setOnClickListener {
            val clock = Clock(binding.glView.drawStrategy, Clock.ClockType.CLOCK_4)
            binding.glView.add(clock)
            levelSetAdapter?.addItem(clock)
        }
        // fontColor and fontType are locals captured by the click handlers. They keep their last
        // value for this activity, and addTv reads whatever is current, COLOR_1 and SIMPLE by
        // default.
        var fontColor = Font.FontColor.COLOR_1
        binding.style1.setOnClickListener {
            binding.style1.isSelected = true
            binding.style2.isSelected = false
            binding.style3.isSelected = false
            binding.style4.isSelected = false
            binding.style5.isSelected = false
            binding.style6.isSelected = false
            fontColor = Font.FontColor.COLOR_1
        }
        binding.style2.setOnClickListener {
            binding.style1.isSelected = false
            binding.style2.isSelected = true
            binding.style3.isSelected = false
            binding.style4.isSelected = false
            binding.style5.isSelected = false
            binding.style6.isSelected = false
            fontColor = Font.FontColor.COLOR_2
        }
        binding.style3.setOnClickListener {
            binding.style1.isSelected = false
            binding.style2.isSelected = false
            binding.style3.isSelected = true
            binding.style4.isSelected = false
            binding.style5.isSelected = false
            binding.style6.isSelected = false
            fontColor = Font.FontColor.COLOR_3
        }
        binding.style4.setOnClickListener {
            binding.style1.isSelected = false
            binding.style2.isSelected = false
            binding.style3.isSelected = false
            binding.style4.isSelected = true
            binding.style5.isSelected = false
            binding.style6.isSelected = false
            fontColor = Font.FontColor.COLOR_4
        }
        binding.style5.setOnClickListener {
            binding.style1.isSelected = false
            binding.style2.isSelected = false
            binding.style3.isSelected = false
            binding.style4.isSelected = false
            binding.style5.isSelected = true
            binding.style6.isSelected = false
            fontColor = Font.FontColor.COLOR_5
        }
        binding.style6.setOnClickListener {
            binding.style1.isSelected = false
            binding.style2.isSelected = false
            binding.style3.isSelected = false
            binding.style4.isSelected = false
            binding.style5.isSelected = false
            binding.style6.isSelected = true
            fontColor = Font.FontColor.COLOR_6
        }
        var fontType = Font.FontType.SIMPLE
        binding.font1.setOnClickListener {
            binding.font1.isSelected = true
            binding.font2.isSelected = false
            binding.font3.isSelected = false
            fontType = Font.FontType.SIMPLE
        }
        binding.font2.setOnClickListener {
            binding.font1.isSelected = false
            binding.font2.isSelected = true
            binding.font3.isSelected = false
            fontType = Font.FontType.ATMOSPHERE
        }
        binding.font3.setOnClickListener {
            binding.font1.isSelected = false
            binding.font2.isSelected = false
            binding.font3.isSelected = true
            fontType = Font.FontType.CUTE
        }
        binding.addTv.setOnClickListener {
            val content = binding.contentEt.text.toString()
            // isBlank also rejects text made only of whitespace.
            if (content.isBlank()) {
                ToastUtils.show(this, "请输入文案")
            } else {
                val font = Font(binding.glView.drawStrategy, content, fontType, fontColor)
                binding.glView.add(font)
                levelSetAdapter?.addItem(font)
            }
        }
        cameraViewModel.qianJinListResp.observe(this) {
            if (it != null) {
                imageAdapter?.setData(it)
            }
        }
        // Runs after the image list. By the time setData marks saved selections, both background
        // adapters hold their items.
        cameraViewModel.beiJinVideoListResp.observe(this) {
            if (it != null) {
                videoAdapter?.setData(it)
                setData()
            }
        }
        // The video list is requested only after the image list arrives, which chains the two
        // loads in a fixed order.
        cameraViewModel.beiJinImgListResp.observe(this) {
            if (it != null) {
                beijingImgAdapter?.setData(it)
                cameraViewModel.listBeiJinVideo(contentResolver)
            }
        }
        // Starts the background load chain: images, then videos, then setData.
        cameraViewModel.listBeiJinImg(contentResolver)
        cameraViewModel.resp.observe(this) {
            if (it != null) {
                this.dismissDialog()
                // Any status other than "success" is handed to jumpLogin.
                if ("success" == it.status) {
                    ToastUtils.show(this, "保存成功")
                } else {
                    this.jumpLogin(it)
                }
            }
        }
        binding.saveTv.setOnClickListener {
            // Saving with no layers is refused before the dialog opens.
            if (binding.glView.draws.isEmpty()) {
                ToastUtils.show(this, "请添加图层后再保存")
            } else {
                showDialog()
                val jsonObject = binding.glView.save()
                cameraViewModel.save(jsonObject, contentResolver)
                val localObj = JSONObject()
                // Stored as {"draws":[...]}. The restore at the end of onCreate and setData both
                // read this shape.
                localObj["draws"] = binding.glView.localSave()
                SPUtils.putString(baseContext, "local_lv_config", localObj.toJSONString())
            }
        }
        binding.clearIv.setOnClickListener {
            binding.contentEt.setText("")
        }
        // Credentials are requested once here. Until ossRespInfo succeeds, aliOSSBean stays null
        // and picked images are not uploaded.
        cameraViewModel.setUserPhone()
        cameraViewModel.ossRespInfo.observe(this) {
            if (null != it) {
                if ("success" == it.status) {
                    aliOSSBean = it.body
                } else {
                    this.dismissDialog()
                    this.jumpLogin(it)
                }
            }
        }
        cameraViewModel.getAliOssBean()
        // Mirrors the draw selected in glView into the layer list. When the callback passes null,
        // every item ends up deselected.
        binding.glView.setSelectCallback {
            if (null != levelSetAdapter?.getData()) {
                levelSetAdapter?.getData()?.forEach {
                    it.isSelected = false
                }
                it?.isSelected = true
                levelSetAdapter?.notifyDataChange()
            }
        }
        val context: Context = this
        // "lv_mu" has three states. 0 is a first run: openLm runs and the state is stored as 1. 1
        // means open and shows the icon unselected, without calling openLm here. 2 means closed
        // and shows the icon selected.
        val status = SPUtils.getInt(context, "lv_mu", 0)
        if (status == 0) {
            AssetToLocalStorage.openLm(context)
            SPUtils.putInt(context, "lv_mu", 1)
            binding.lvmuIv.isSelected = false
        } else if (status == 1) {
            binding.lvmuIv.isSelected = false
        } else if (status == 2) {
            binding.lvmuIv.isSelected = true
        }
        // The click flips between the stored states 1 and 2, calling openLm or closeLm to match.
        binding.lvmuIv.setOnClickListener {
            if (binding.lvmuIv.isSelected) {
                AssetToLocalStorage.openLm(context)
                SPUtils.putInt(context, "lv_mu", 1)
                binding.lvmuIv.isSelected = false
            } else {
                AssetToLocalStorage.closeLm()
                SPUtils.putInt(context, "lv_mu", 2)
                binding.lvmuIv.isSelected = true
            }
        }
        val string = SPUtils.getString(baseContext, "local_lv_config")
        // Without a saved config the scene starts with the built-in BG_1 bitmap as the main
        // background. With one, DrawConfigParser rebuilds the saved layers into glView and the
        // layer list.
        if (StringUtils.isEmpty(string)) {
            val bitmap = binding.glView.drawStrategy.open(PublishSource.BG_1)
            val draw = Image(binding.glView.drawStrategy, bitmap, "BG_1", "BG_1")
            draw.isMainBackground = true
            binding.glView.add(draw)
        } else {
            val config = JSONObject.parseObject(string)
            val draws = config.getJSONArray("draws")
            val toJavaList = draws.toJavaList(JSONObject::class.java)
            DrawConfigParser.parser(toJavaList, binding.glView, levelSetAdapter)
        }
        // The camera permission is asked on opening while it is not granted.
        if (!hasPermissions(this)) {
            activityResultLauncher.launch(PERMISSIONS_REQUIRED)
        }
    }

    /**
     * 根据本地保存的图层配置，标记已选中的背景视频和背景图片
     */
    fun setData() {
        // Reads the same "local_lv_config" written by saveTv. It must run after both background
        // adapters are filled, which the observer chain guarantees.
        val string = SPUtils.getString(baseContext, "local_lv_config")
        if (StringUtils.isNotEmpty(string)) {
            val toJavaList = JSONObject.parseObject(string)
                .getJSONArray("draws")
                .toJavaList(JSONObject::class.java)
            if (toJavaList.isNotEmpty()) {
                for (local in toJavaList) {
                    val type = local.getString("type")
                    if ("VIDEO" == type) {
                        val videoUrls = local.getJSONArray("urls")
                        if (videoUrls.isNotEmpty()) {
                            // Entries that are not Strings are converted with toString, and Uri
                            // equality then matches them against the adapter items.
                            val uris = videoUrls.stream()
                                .map { url: Any? -> Uri.parse(if (url is String) url else url.toString()) }
                                .collect(Collectors.toList())
                            for (item in videoAdapter!!.getData()) {
                                if (uris.contains(item.fileUri)) {
                                    item.isSelected = true
                                }
                            }
                            videoAdapter!!.notifyDataChange()
                        }
                        // A VIDEO entry never goes on to the IMAGE check below.
                        continue
                    }
                    // Only the image marked as the main background is highlighted, and only its
                    // first matching list item.
                    if ("IMAGE" == type && local.getBoolean("mainBackground")) {
                        val uri = Uri.parse(local.getString("contentUrl"))
                        for (item in beijingImgAdapter!!.getData()) {
                            if (item.fileUri == uri) {
                                item.isSelected = true
                                beijingImgAdapter!!.notifyItemChanged(item.position)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from calling back into a destroyed activity; glView and the
        // ViewModel then free their own resources.
        EventBus.getDefault().unregister(this)
        binding.glView.onDestroy()
        cameraViewModel.release()
    }

    override fun itemClick(itemInfo: ItemInfo) {
        // Only one main background exists at a time: either a Video holding a playlist or an
        // Image.
        val mainBackground = binding.glView.mainBackground
        if (itemInfo.isVideo) {
            // With a video background already present, tapping a video toggles its Uri in the
            // playlist. Removing the last Uri removes the whole background draw.
            if (mainBackground is Video) {
                if (itemInfo.isSelected) {
                    mainBackground.removeUrl(itemInfo.fileUri)
                    if (mainBackground.isEmpty()) {
                        binding.glView.remove(mainBackground)
                    }
                    itemInfo.isSelected = false
                } else {
                    mainBackground.addUrl(itemInfo.fileUri)
                    itemInfo.isSelected = true
                }
                videoAdapter!!.notifyItemChanged(itemInfo.position)
            } else {
                // Switching from an image to a video background removes the image and clears all
                // image selections before the new single-item playlist is added.
                if (mainBackground is Image) {
                    binding.glView.remove(mainBackground)
                    for (info in beijingImgAdapter!!.getData()) {
                        info.isSelected = false
                    }
                    beijingImgAdapter!!.notifyDataChange()
                }
                val video =
                    Video(binding.glView.drawStrategy, Video.Playlist(mutableListOf(itemInfo.fileUri)))
                video.isMainBackground = true
                binding.glView.add(video)
                itemInfo.isSelected = true
                videoAdapter!!.notifyItemChanged(itemInfo.position)
            }
        } else {
            // Tapping an image removes whatever background exists, clearing the selections in the
            // matching list, and then loads the bitmap.
            if (mainBackground is Video) {
                binding.glView.remove(mainBackground)
                for (info in videoAdapter!!.getData()) {
                    info.isSelected = false
                }
                videoAdapter!!.notifyDataChange()
            }
            if (mainBackground is Image) {
                binding.glView.remove(mainBackground)
                for (info in beijingImgAdapter!!.getData()) {
                    info.isSelected = false
                }
                beijingImgAdapter!!.notifyDataChange()
            }
            // Glide loads the bitmap asynchronously, so the new background appears only when
            // onResourceReady runs. The SPUtils value is the uploaded URL stored by the fileUrl
            // observer for this Uri.
            Glide.with(this).asBitmap().load(itemInfo.fileUri)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        val image = Image(
                            binding.glView.drawStrategy,
                            resource,
                            SPUtils.getString(baseContext, itemInfo.fileUri.toString()),
                            itemInfo.fileUri.toString()
                        )
                        image.isMainBackground = true
                        binding.glView.add(image)
                        ThreadUtils.runOnUiThread {
                            itemInfo.isSelected = true
                            beijingImgAdapter!!.notifyDataChange()
                        }
                    }
                })
        }
    }

    override fun addClick() {
        // Both branches use launcherResult, whose callback checks isVideo again to route the
        // picked file.
        if (isVideo) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "video/*"
            launcherResult.launch(intent)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            launcherResult.launch(intent)
        }
    }

    override fun imageItemClick(itemInfo: ItemInfo) {
        // Each tap adds a new foreground Image layer to both glView and the layer list; unlike the
        // background, these are never main backgrounds.
        Glide.with(this).asBitmap().load(itemInfo.fileUri).into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                val image = Image(
                    binding.glView.drawStrategy,
                    resource,
                    SPUtils.getString(baseContext, itemInfo.fileUri.toString()),
                    itemInfo.fileUri.toString()
                )
                binding.glView.add(image)
                levelSetAdapter?.addItem(image)
            }
        })
    }

    override fun imageAddClick() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "image/*"
        imageLauncherResult.launch(intent)
    }

    override fun itemUpClick(baseDraw: BaseDraw) {
        // The reorder in glView is paired with a matching setPosition call so the layer list shows
        // the same order.
        binding.glView.upHierarchy(baseDraw)
        levelSetAdapter?.setPosition(2, baseDraw)
    }

    override fun itemDownClick(baseDraw: BaseDraw) {
        binding.glView.downHierarchy(baseDraw)
        levelSetAdapter?.setPosition(1, baseDraw)
    }

    override fun itemRemove(baseDraw: BaseDraw) {
        binding.glView.remove(baseDraw)
    }

    override fun managerClick(baseDraw: BaseDraw) {
        // glView.manager takes the draw, and the list selection is then set the same way the
        // select callback does.
        binding.glView.manager(baseDraw)
        levelSetAdapter?.getData()?.forEach {
            it.isSelected = false
        }
        baseDraw.isSelected = true
        levelSetAdapter?.notifyDataChange()
    }

    // Delivered on the main thread, so finish runs there.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishEvent) {
        finish()
    }

    companion object {

        /**
         * True only when every entry in PERMISSIONS_REQUIRED is granted.
         */
        fun hasPermissions(context: Context): Boolean =
            PERMISSIONS_REQUIRED.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
    }

    /**
     * 定义请求
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions: Map<String, Boolean> ->
            val permissionGranted = permissions.entries.all {
                // This launcher is created as a property during construction, which
                // registerForActivityResult requires to happen before the activity starts. Entries
                // outside PERMISSIONS_REQUIRED count as granted. A denial only shows a toast, and
                // the activity stays open.
                if (PERMISSIONS_REQUIRED.contains(it.key)) {
                    it.value
                } else
                    true
            }
            if (!permissionGranted) {
                Toast.makeText(
                    this,
                    "Permission request denied",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
}
