/*
 * Lets the user pick a model from a spinner, one main voice and optionally several secondary
 * voices, then submits a task and opens ZbActivity with the result. Loading runs in a chain:
 * getData asks the view model for models, the modelRespInfo observer fills the spinner and
 * requests the first model's voices, and the soundWrapInfo observer fills both lists and
 * preselects their first entries. The selections live in modelResp, soundResp and fuboSoundIds,
 * and the next button checks them all before calling createTask. For four platform values a
 * binding check runs first and keeps the next button disabled until dyBDStatus reports.
 */
package com.briravia.zb.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.R
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.ModleResp
import com.briravia.zb.bean.SoundResp
import com.briravia.zb.common.SPUtils
import com.briravia.zb.databinding.ActivityZbConfigBinding
import com.briravia.zb.ui.adapter.FuboAdapter
import com.briravia.zb.ui.adapter.SpinAdapter
import com.briravia.zb.ui.adapter.ZhuboAdapter
import com.briravia.zb.util.BigBinder
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.widget.HdConfigDialog
import java.io.File
import java.io.IOException

class ZbConfigActivity : BaseActivity(), ZhuboAdapter.ItemClickListener,
    FuboAdapter.ItemFBClickListener {
    private lateinit var zbConfigViewModel: ZbConfigViewModel
    private lateinit var binding: ActivityZbConfigBinding
    private var modelResp: ModleResp? = null
    private var soundResp: SoundResp? = null
    private var platform: String? = null
    /**
     * Set to true when the binding check reports failure, and back to false on success; while
     * true, the next button refuses to submit.
     */
    private var flag = false

    private var zhuboAdapter: ZhuboAdapter? = null
    private var fuboAdapter: FuboAdapter? = null

    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * One lazily created player is reused for every voice preview and is released in onDestroy.
     */
    private val mediaPlayer by lazy {
        MediaPlayer()
    }

    /**
     * Holds the soundIds of the checked secondary voices, without duplicates, and is passed to
     * createTask; it is cleared each time a voice list arrives.
     */
    private val fuboSoundIds = mutableListOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZbConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        platform = intent.getStringExtra("platform")

        zbConfigViewModel = ViewModelProvider(this)[ZbConfigViewModel::class.java]

        // The checks run in order (binding failure, model, main voice, secondary voices), and the
        // first one that fails shows its toast and stops the submit.
        binding.nextTv.setOnClickListener {
            if (flag) {
                ToastUtils.show(this, "请重新绑定抖音生活")
                return@setOnClickListener
            }
            if (modelResp == null) {
                ToastUtils.show(this, "请选择模型")
                return@setOnClickListener
            }
            if (soundResp == null) {
                ToastUtils.show(this, "请选择主播")
                return@setOnClickListener
            }
            // A missing "fubo_sc" key reads as 1, so at least one secondary voice is required
            // unless the switch has been saved as 2.
            if (SPUtils.getInt(this, "fubo_sc", 1) == 1) {
                if (fuboSoundIds.isEmpty()) {
                    ToastUtils.show(this, "请选择副播")
                    return@setOnClickListener
                }
            }
            showDialog()
            val modelId = modelResp!!.modleId
            val soundId = soundResp!!.soundId
            // platform!! assumes the launching intent supplied the "platform" extra.
            zbConfigViewModel.createTask(modelId, soundId, platform!!, fuboSoundIds)
        }

        zhuboAdapter = ZhuboAdapter(this)
        fuboAdapter = FuboAdapter(this)
        binding.recyclerView.adapter = zhuboAdapter
        binding.fuboRecyclerView.adapter = fuboAdapter

        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // On success the body goes into a BigBinder inside a Bundle under "zb_info", and finish()
        // removes this screen from the back stack; any other status goes to jumpLogin.
        zbConfigViewModel.taskResp.observe(this) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    val intent = Intent(this, ZbActivity::class.java)
                    val bundle = Bundle()
                    bundle.putBinder("big_binder", BigBinder(it.body))
                    intent.putExtra("zb_info", bundle)
                    startActivity(intent)
                    finish()
                } else {
                    jumpLogin(it)
                }
            }
        }

        // Each new list drops earlier selections: for zbList [A, B] and fbList [C, D], soundResp
        // becomes A and fuboSoundIds becomes [C.soundId]. An empty zbList leaves soundResp null.
        zbConfigViewModel.soundWrapInfo.observe(this) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    if (it.body != null) {
                        soundResp = null
                        if (!it.body!!.zbList.isNullOrEmpty()) {
                            soundResp = it.body!!.zbList!![0]
                            soundResp?.isSelected = true
                        }
                        zhuboAdapter?.setData(it.body!!.zbList)
                        fuboSoundIds.clear()
                        if (!it.body!!.fbList.isNullOrEmpty()) {
                            val first = it.body!!.fbList!![0]
                            first.isSelected = true
                            fuboSoundIds.add(first.soundId)
                        }
                        fuboAdapter?.setData(it.body!!.fbList)
                    }
                } else {
                    jumpLogin(it)
                }
            }
        }

        // On a non-empty model list the loading dialog stays up, because the soundWrapInfo
        // observer dismisses it once the voices arrive. On an empty list it is dismissed here.
        zbConfigViewModel.modelRespInfo.observe(this@ZbConfigActivity) {
            if (it != null) {
                if ("success" == it.status) {
                    if (it.body != null) {
                        binding.actionBarSpinner.adapter =
                            SpinAdapter(this@ZbConfigActivity, it.body!!)
                        if (it.body!!.isNotEmpty()) {
                            zbConfigViewModel.getSoundList(it.body!![0].modleId)
                        } else {
                            dismissDialog()
                        }
                    }
                } else {
                    dismissDialog()
                    jumpLogin(it)
                }
            }
        }

        // modelResp is assigned only here. Each selection reloads the voice list, which resets the
        // main and secondary selections.
        binding.actionBarSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                modelResp = parent?.getItemAtPosition(position) as ModleResp
                showDialog()
                zbConfigViewModel.getSoundList(modelResp?.modleId)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The result callback must be registered during onCreate, before the activity is started.
        // A RESULT_OK result reruns the whole load chain.
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    getData()
                }
            }

        getData()

        binding.hdConfigIv.setOnClickListener {
            HdConfigDialog().show(supportFragmentManager, null)
        }

        // Stored values 1 to 3 map to the three radio buttons, and only 2 (video) makes the marker
        // file exist. Any other value checks no button and leaves the file as it is.
        when (SPUtils.getInt(this, "zhubo_rb", 1)) {
            1 -> {
                binding.shunlianmxRb.isChecked = true
                changeAudioSound(false)
            }
            2 -> {
                binding.videoRb.isChecked = true
                changeAudioSound(true)
            }
            3 -> {
                binding.recordRb.isChecked = true
                changeAudioSound(false)
            }
        }

        // The listener is attached after the saved choice is restored, so restoring does not write
        // the preference again.
        binding.zbRg.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.shunlianmx_rb -> {
                    SPUtils.putInt(this, "zhubo_rb", 1)
                    changeAudioSound(false)
                }
                R.id.video_rb -> {
                    SPUtils.putInt(this, "zhubo_rb", 2)
                    changeAudioSound(true)
                }
                R.id.record_rb -> {
                    SPUtils.putInt(this, "zhubo_rb", 3)
                    changeAudioSound(false)
                }
            }
        }

        binding.fuboSc.isChecked = SPUtils.getInt(this, "fubo_sc", 1) == 1
        // The isPressed test means only a user's tap is saved; programmatic changes to isChecked
        // are not persisted.
        binding.fuboSc.setOnCheckedChangeListener { button, b ->
            if (button.isPressed) {
                SPUtils.putInt(this, "fubo_sc", if (b) 1 else 2)
            }
        }

        val dyBindTv = binding.dyBindTv
        val dyBindIv = binding.dyBindIv
        val nextTv = binding.nextTv
        // A "kuaishou-" prefix on the platform picks the wording of the label. On failure the
        // label becomes a back button. Either result re-enables the next button that the check
        // disabled.
        zbConfigViewModel.dyBDStatus.observe(this) {
            if (it != null) {
                if (it) {
                    if (platform!!.startsWith("kuaishou-")) {
                        dyBindTv.text = "快手生活服务已绑定"
                    } else {
                        dyBindTv.text = "抖音生活服务已绑定"
                    }
                    dyBindTv.setBackgroundResource(R.drawable.bg_button_5)
                    dyBindIv.setImageResource(R.mipmap.ic_success)
                    flag = false
                } else {
                    if (platform!!.startsWith("kuaishou-")) {
                        dyBindTv.text = "绑定失败！请重新绑定快手生活"
                    } else {
                        dyBindTv.text = "绑定失败! 请重新绑定抖音生活"
                    }
                    dyBindTv.setBackgroundResource(R.drawable.bg_button_4)
                    dyBindIv.setImageResource(R.mipmap.ic_fall)
                    dyBindTv.setOnClickListener {
                        onBackPressedDispatcher.onBackPressed()
                    }
                    flag = true
                }
                nextTv.text = "下一步"
                nextTv.isEnabled = true
            }
        }
        // Each of the four platforms hands its own pop control from CommonUtil the fragment
        // manager and starts its own check. For any other platform no check runs, flag stays false
        // and the binding views keep their layout visibility.
        if ("douyin-xhc" == platform) {
            dyBindTv.visibility = View.VISIBLE
            dyBindIv.visibility = View.VISIBLE
            nextTv.text = "加载中..."
            nextTv.isEnabled = false
            val xhcPopControl = CommonUtil.xhcPopControl
            xhcPopControl.setFragmentManager(supportFragmentManager)
            zbConfigViewModel.checkDYXHCBd(xhcPopControl)
        } else if ("douyin-zy" == platform) {
            dyBindTv.visibility = View.VISIBLE
            dyBindIv.visibility = View.VISIBLE
            nextTv.text = "加载中..."
            nextTv.isEnabled = false
            val tgPopControl = CommonUtil.tgPopControl
            tgPopControl.setFragmentManager(supportFragmentManager)
            zbConfigViewModel.checkDYTGBd(tgPopControl)
        } else if ("kuaishou-xhc" == platform) {
            dyBindTv.visibility = View.VISIBLE
            dyBindIv.visibility = View.VISIBLE
            nextTv.text = "加载中..."
            nextTv.isEnabled = false
            val ksXhcPopControl = CommonUtil.ksXhcPopControl
            ksXhcPopControl.setFragmentManager(supportFragmentManager)
            zbConfigViewModel.checkKSXHCBd(ksXhcPopControl)
        } else if ("kuaishou-tg" == platform) {
            dyBindTv.visibility = View.VISIBLE
            dyBindIv.visibility = View.VISIBLE
            nextTv.text = "加载中..."
            nextTv.isEnabled = false
            val ksTGPopControl = CommonUtil.ksTGPopControl
            ksTGPopControl.setFragmentManager(supportFragmentManager)
            zbConfigViewModel.checkKSTGBd(ksTGPopControl)
        }
    }

    private fun stopPlay() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    /**
     * A click on the voice that is already selected does nothing, because == compares using
     * equals. Otherwise the preview stops and the selection moves to the clicked item.
     */
    override fun itemClick(soundResp: SoundResp) {
        if (this.soundResp == soundResp) {
            return
        }
        stopPlay()
        this.soundResp = soundResp
        zhuboAdapter!!.getData()?.forEach {
            it.isSelected = false
        }
        soundResp.isSelected = true
        zhuboAdapter!!.notifyDataChange()
    }

    /**
     * Blank URLs are ignored. reset() returns the player to the idle state so a new data source
     * can be set after an earlier preview, and playback starts only once asynchronous preparation
     * completes.
     */
    override fun doubleClick(soundResp: SoundResp) {
        if (!soundResp.soundUrl.isNullOrBlank()) {
            stopPlay()
            mediaPlayer.reset()
            mediaPlayer.setDataSource(soundResp.soundUrl)
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener {
                it?.start()
            }
        }
    }

    /**
     * Stops any preview when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        stopPlay()
    }

    /**
     * The view model is released first, then the player is stopped and released. The player cannot
     * be used after release().
     */
    override fun onDestroy() {
        super.onDestroy()
        zbConfigViewModel.release()
        stopPlay()
        mediaPlayer.release()
    }

    /**
     * The item's isSelected is read as its state after the click, and the id list is updated to
     * match. The contains check stops a repeated select from adding the same soundId twice.
     */
    override fun itemFBClick(soundResp: SoundResp) {
        stopPlay()
        if (soundResp.isSelected) {
            if (!fuboSoundIds.contains(soundResp.soundId)) {
                fuboSoundIds.add(soundResp.soundId)
            }
        } else {
            fuboSoundIds.remove(soundResp.soundId)
        }
    }

    override fun doubleFBClick(soundResp: SoundResp) {
        doubleClick(soundResp)
    }

    /**
     * Shows the loading dialog, which the model or voice observers later dismiss depending on the
     * result.
     */
    private fun getData() {
        showDialog()
        zbConfigViewModel.loadData()
    }

    // Creates or deletes the marker file so that its existence matches isChecked
    private fun changeAudioSound(isChecked: Boolean) {
        // The marker file sits under the external storage root at DCIM/Camera1/no_silent.jpg.
        val p =
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera1/no_silent.jpg"
        val file = File(p)
        if (file.exists() != isChecked) {
            if (isChecked) {
                // A failed create is only printed, so the file can stay missing while the radio
                // choice is still saved.
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                file.delete()
            }
        }
    }
}
