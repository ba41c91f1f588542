/*
 * Runs the live-session control screen. It reads a task handed over as a binder in the launch
 * intent, passes it to ZbCreateViewModel, and picks a PopControl by platform. It then mirrors the
 * view model's LiveData into both the activity layout and an EasyFloat overlay. Taps on either
 * surface drive play, pause, stop, BGM, speech speed and an optional countdown through the view
 * model, whose streams feed back into icons and stats. Lifecycle-bound observers update the main
 * layout, while two observeForever observers update the overlay and are removed in onDestroy.
 * EventBus events pause playback or start the countdown.
 */
package com.briravia.zb.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.accessibility.selecttospeak.SelectToSpeakService
import com.google.android.material.tabs.TabLayoutMediator
import com.briravia.zb.R
import com.briravia.zb.base.AppContext
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.base.WebViewManager
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.common.IWorkCallback
import com.briravia.zb.common.product.DefaultPopControl
import com.briravia.zb.common.product.PopControl
import com.briravia.zb.databinding.ActivityZbBinding
import com.briravia.zb.event.FinishEvent
import com.briravia.zb.event.ZBPauseEvent
import com.briravia.zb.event.ZBStartEvent
import com.briravia.zb.ui.adapter.MyAdapter
import com.briravia.zb.ui.fragment.HdMsgFragment
import com.briravia.zb.ui.fragment.ZbAllGoodsFragment
import com.briravia.zb.util.BigBinder
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.ZbCreateViewModel
import com.briravia.zb.widget.ZbSelectDialog
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import java.util.concurrent.TimeUnit
import quaviTo.LiveData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the confirm listener for ZbSelectDialog, which supplies the live link, and as the
 * IWorkCallback handed to the view model in onCreate, which asks it for a FragmentManager through
 * getShowLog.
 */
class ZbActivity : BaseActivity(), ZbSelectDialog.ConfirmClickListener, IWorkCallback {

    private lateinit var binding: ActivityZbBinding
    /**
     * Holds the last link confirmed in ZbSelectDialog; it is set just before createZb is called
     * with it.
     */
    private var zbLinkStr: String? = null

    lateinit var zbCreateViewModel: ZbCreateViewModel
    /**
     * Copied from the task in onCreate; it selects the PopControl and gates the douyin-only
     * countdown views with startsWith("douyin").
     */
    private var platForm: String? = null

    /**
     * Kept index-aligned with tabLayoutData: position 0 is the message fragment and position 1 the
     * goods fragment, both for MyAdapter and for the tab titles.
     */
    private val fragments = arrayListOf<Fragment>()
    private val tabLayoutData = arrayListOf<String>()
    /**
     * Chosen once in onCreate from platForm and nulled in onDestroy after
     * CommonUtil.clearPopControl().
     */
    private var popControl: PopControl? = null

    private lateinit var zbAllGoodsFragment: ZbAllGoodsFragment
    private lateinit var hdMsgFragment: HdMsgFragment

    /**
     * At most one timer exists, because startCountDown and the refresh button cancel the previous
     * one before replacing it, and onDestroy cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Readable from outside but changed only by the overlay seek bar; showFloat reads it to
     * restore the seek position and label when the overlay is rebuilt.
     */
    var speakSpeed = 1f
        private set

    // 时间格式：00:00:00 -> 转成CharArray
    private val timeArray = CharArray(8).apply {
        // Only the digit slots 0-1, 3-4 and 6-7 are rewritten on each call, so the two colons set
        // here stay in place for the life of the activity.
        this[2] = ':'
        this[5] = ':'
    }

    /**
     * Formats a duration as HH:MM:SS, e.g. 3,723,000 ms gives hours 1, then 123,000 ms left,
     * minutes 2, seconds 3, so "01:02:03". Negative input is clamped to 0, giving "00:00:00".
     * Hours wrap at 100, so 100 hours shows "00".
     */
    internal fun convertMillisToHMS(millis: Long): String {
        val totalMillis = millis.coerceAtLeast(0L)

        // The % 100 keeps each field at two digits, which writeTwoDigits needs because it writes
        // exactly two characters per field.
        val hours = TimeUnit.MILLISECONDS.toHours(totalMillis) % 100
        val afterHours = totalMillis - TimeUnit.HOURS.toMillis(hours)
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(afterHours) % 100
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(afterHours - TimeUnit.MINUTES.toMillis(minutes)) % 100

        // 手动填入时间
        writeTwoDigits(hours, 0)
        writeTwoDigits(minutes, 3)
        writeTwoDigits(seconds, 6)

        // The shared timeArray buffer is reused on every call, and String(CharArray) copies it, so
        // earlier returned strings are not changed by later calls.
        return String(timeArray)
    }

    // 写两个数字到指定位置
    private fun writeTwoDigits(number: Long, offset: Int) {
        // Expects 0..99, which the callers guarantee with % 100; e.g. 7 writes '0' then '7', and
        // 42 writes '4' then '2'.
        val tens = (number / 10).toInt()
        val ones = (number % 10).toInt()
        timeArray[offset] = ('0' + tens)
        timeArray[offset + 1] = ('0' + ones)
    }

    /**
     * Returns the overlay's play/pause button, or null when the overlay is not showing, so callers
     * can update its selected state with ?. and skip it otherwise.
     */
    private fun getFlPlayStatusIV(): ImageView? {
        if (EasyFloat.isShow()) {
            val floatView = EasyFloat.getFloatView()
            if (floatView != null) {
                return floatView.findViewById(R.id.float_audio_play)
            }
        }
        return null
    }

    /**
     * Cancelling first means a repeat call, such as a second ZBStartEvent, restarts the countdown
     * instead of running two timers that write to the same TextView.
     */
    private fun startCountDown() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        // Nothing starts unless the overlay is showing and contains time_tv, so calling this with
        // no overlay is a no-op.
        EasyFloat.getFloatView()?.findViewById<TextView>(R.id.time_tv)?.takeIf { EasyFloat.isShow() }
            ?.let {
                countDownTimer =
                    object : CountDownTimer((CommonInfo.closeLiveTime - (System.currentTimeMillis() - SelectToSpeakService.startTime)).coerceAtLeast(0L), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Each tick rewrites the overlay label through the shared formatter.
                            it.text = convertMillisToHMS(millisUntilFinished)
                        }

                        override fun onFinish() {
                        }
                    }
                countDownTimer?.start()
            }

    }

    /**
     * Builds the overlay only when none is showing, so repeated calls from checkPermission or the
     * permission callback do not stack overlays. ShowPattern.ALL_TIME keeps it displayed outside
     * this activity too, which is why its views are refreshed by observeForever observers rather
     * than lifecycle-bound ones.
     */
    internal fun showFloat() {
        if (!EasyFloat.isShow()) {
            EasyFloat.with(this)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setLayout(R.layout.activity_float) {
                    val scaleIv = it.findViewById<ImageView>(R.id.iv_scale)
                    val floatAudioPlayIv = it.findViewById<ImageView>(R.id.float_audio_play)
                    val bgmAudioPlayIv = it.findViewById<ImageView>(R.id.bgm_audio_play)
                    val miniBg = it.findViewById<ImageView>(R.id.mini_bg)
                    val bgIv = it.findViewById<ImageView>(R.id.bg_iv)
                    val expandNewIv = it.findViewById<ImageView>(R.id.expand_new_iv)
                    val timeSpeakIv = it.findViewById<ImageView>(R.id.time_speak_iv)
                    val fuzhuIv = it.findViewById<ImageView>(R.id.fuzhu_iv)
                    val group = it.findViewById<Group>(R.id.group_view)
                    val liveSettingTagIv = it.findViewById<ImageView>(R.id.live_setting_tag)
                    val liveSettingLivingIv = it.findViewById<ImageView>(R.id.live_setting_living)
                    val liveSettingNameTag = it.findViewById<TextView>(R.id.live_setting_name_tag)
                    val liveSettingNameTv = it.findViewById<TextView>(R.id.live_setting_name_tv)
                    val liveSettingAudioTag = it.findViewById<TextView>(R.id.live_setting_audio_tag)
                    val rateNumTv = it.findViewById<TextView>(R.id.rate_num_tv)
                    val aiCountTv = it.findViewById<TextView>(R.id.ai_count_tv)
                    val aiCountTitleTv = it.findViewById<TextView>(R.id.ai_count_title_tv)
                    val seekBar = it.findViewById<AppCompatSeekBar>(R.id.seek_bar)
                    val bgmSeekBar = it.findViewById<AppCompatSeekBar>(R.id.bgm_seek_bar)
                    val seekBarValue = it.findViewById<TextView>(R.id.seek_bar_value)
                    val bgmSeekBarValue = it.findViewById<TextView>(R.id.bgm_seek_bar_value)
                    val seekBarTitle = it.findViewById<TextView>(R.id.seek_bar_title)
                    val bgmSeekBarTitle = it.findViewById<TextView>(R.id.bgm_seek_bar_title)
                    val seekBarLeft = it.findViewById<TextView>(R.id.seek_bar_left)
                    val bgmSeekBarLeft = it.findViewById<TextView>(R.id.bgm_seek_bar_left)
                    val seekBarRight = it.findViewById<TextView>(R.id.seek_bar_right)
                    val bgmSeekBarRight = it.findViewById<TextView>(R.id.bgm_seek_bar_right)
                    val timeTv = it.findViewById<TextView>(R.id.time_tv)
                    val refreshIv = it.findViewById<ImageView>(R.id.refresh_iv)
                    val guanboTitle = it.findViewById<TextView>(R.id.guanbo_title)
                    val randomIv = it.findViewById<ImageView>(R.id.random_iv)
                    // The countdown row is shown only for douyin platforms with auto-close on, and
                    // it starts at the full closeLiveTime until startCountDown takes over.
                    if (CommonInfo.DYAutoClose && (platForm?.startsWith("douyin") == true)) {
                        timeTv.visibility = View.VISIBLE
                        guanboTitle.visibility = View.VISIBLE
                        refreshIv.visibility = View.VISIBLE
                        timeTv.text = convertMillisToHMS(CommonInfo.closeLiveTime)
                    }
                    val format = String.format("%.2f", speakSpeed)
                    seekBarValue.text = "${format}x"
                    // Inverse of the seek bar mapping below: speed 1.0 gives 100 * (0.5 / 1.5) =
                    // 33.3, truncated to progress 33.
                    seekBar.progress = (100 * ((speakSpeed - 0.5) / 1.5)).toInt()
                    val exchangeIv = it.findViewById<ImageView>(R.id.exchange_iv)
                    exchangeIv.setOnClickListener {
                        // Opening VideoSelectActivity requires a positive userCount; otherwise a
                        // toast asks the user to redeem a card key first.
                        if (CommonInfo.userCount > 0)
                            startActivity(
                                Intent(
                                    this@ZbActivity,
                                    VideoSelectActivity::class.java
                                )
                            )
                        else {
                            ToastUtils.show(this@ZbActivity, "请兑换卡密后再使用")
                        }
                    }
                    val obsSettingIv = it.findViewById<ImageView>(R.id.obs_setting_iv)
                    obsSettingIv.setOnClickListener {
                        startActivity(
                            Intent(
                                this@ZbActivity,
                                CameraActivity::class.java
                            )
                        )
                    }
                    // Expands the overlay. It restores every control hidden by minimum except the
                    // stats group, whose visibility is left to the expand toggle, and it
                    // re-applies the same douyin auto-close condition for the countdown row.
                    val scale = View.OnClickListener {
                        scaleIv.visibility = View.VISIBLE
                        floatAudioPlayIv.visibility = View.VISIBLE
                        bgmAudioPlayIv.visibility = View.VISIBLE
                        bgIv.visibility = View.VISIBLE
                        fuzhuIv.visibility = View.VISIBLE
                        exchangeIv.visibility = View.VISIBLE
                        expandNewIv.visibility = View.VISIBLE
                        timeSpeakIv.visibility = View.VISIBLE
                        liveSettingTagIv.visibility = View.VISIBLE
                        liveSettingLivingIv.visibility = View.VISIBLE
                        liveSettingNameTag.visibility = View.VISIBLE
                        liveSettingNameTv.visibility = View.VISIBLE
                        liveSettingAudioTag.visibility = View.VISIBLE
                        rateNumTv.visibility = View.VISIBLE
                        aiCountTv.visibility = View.VISIBLE
                        aiCountTitleTv.visibility = View.VISIBLE
                        seekBar.visibility = View.VISIBLE
                        bgmSeekBar.visibility = View.VISIBLE
                        seekBarRight.visibility = View.VISIBLE
                        bgmSeekBarRight.visibility = View.VISIBLE
                        seekBarLeft.visibility = View.VISIBLE
                        bgmSeekBarLeft.visibility = View.VISIBLE
                        seekBarTitle.visibility = View.VISIBLE
                        bgmSeekBarTitle.visibility = View.VISIBLE
                        seekBarValue.visibility = View.VISIBLE
                        bgmSeekBarValue.visibility = View.VISIBLE
                        randomIv.visibility = View.VISIBLE
                        obsSettingIv.visibility = View.VISIBLE
                        if (CommonInfo.DYAutoClose && (platForm?.startsWith("douyin") == true)) {
                            timeTv.visibility = View.VISIBLE
                            guanboTitle.visibility = View.VISIBLE
                            refreshIv.visibility = View.VISIBLE
                        }
                        miniBg.visibility = View.GONE
                    }
                    // Collapses the overlay to the mini background only. It also resets the expand
                    // toggle, group and background image, so the next expand starts in the compact
                    // layout.
                    val minimum = View.OnClickListener {
                        scaleIv.visibility = View.GONE
                        floatAudioPlayIv.visibility = View.GONE
                        bgmAudioPlayIv.visibility = View.GONE
                        bgIv.visibility = View.GONE
                        bgIv.setImageResource(R.mipmap.live_setting_cont_bg)
                        exchangeIv.visibility = View.GONE
                        group.visibility = View.GONE
                        fuzhuIv.visibility = View.GONE
                        expandNewIv.visibility = View.GONE
                        expandNewIv.isSelected = false
                        timeSpeakIv.visibility = View.GONE
                        liveSettingTagIv.visibility = View.GONE
                        liveSettingLivingIv.visibility = View.GONE
                        liveSettingNameTag.visibility = View.GONE
                        liveSettingNameTv.visibility = View.GONE
                        liveSettingAudioTag.visibility = View.GONE
                        rateNumTv.visibility = View.GONE
                        aiCountTv.visibility = View.GONE
                        aiCountTitleTv.visibility = View.GONE
                        seekBar.visibility = View.GONE
                        bgmSeekBar.visibility = View.GONE
                        seekBarRight.visibility = View.GONE
                        bgmSeekBarRight.visibility = View.GONE
                        seekBarLeft.visibility = View.GONE
                        bgmSeekBarLeft.visibility = View.GONE
                        seekBarTitle.visibility = View.GONE
                        bgmSeekBarTitle.visibility = View.GONE
                        seekBarValue.visibility = View.GONE
                        bgmSeekBarValue.visibility = View.GONE
                        obsSettingIv.visibility = View.GONE
                        timeTv.visibility = View.GONE
                        guanboTitle.visibility = View.GONE
                        refreshIv.visibility = View.GONE
                        randomIv.visibility = View.GONE
                        miniBg.visibility = View.VISIBLE
                    }
                    miniBg.setOnClickListener(
                        scale
                    )
                    floatAudioPlayIv.setOnClickListener {
                        // Playback is refused until canPlay is true, matching the same guard on
                        // the main pause button.
                        if (zbCreateViewModel.canPlay.value != true) {
                            ToastUtils.show(this@ZbActivity, "音频正在生成中，请10秒钟左右再试！")
                            return@setOnClickListener
                        }
                        // zbStatus 2 is treated as playing, so a tap pauses it. The selected state
                        // is set here at once and is also set by the playOrPause observer.
                        if (zbCreateViewModel.zbStatus == 2) {
                            it.isSelected = false
                            zbCreateViewModel.pauseZb()
                        } else {
                            it.isSelected = true
                            zbCreateViewModel.playZb()
                        }
                    }
                    bgmAudioPlayIv.setOnClickListener {
                        // The selected state alone tracks whether BGM is on; there is no read-back
                        // from the view model here.
                        if (it.isSelected) {
                            it.isSelected = false
                            zbCreateViewModel.playBgm(false)
                        } else {
                            it.isSelected = true
                            zbCreateViewModel.playBgm(true)
                        }
                    }
                    // A tap on the overlay body outside the child views posts FinishEvent and then
                    // brings the app's launcher activity forward.
                    it.setOnClickListener {
                        EventBus.getDefault().post(FinishEvent())
                        startActivity(
                            packageManager?.getLaunchIntentForPackage(
                                packageName
                            )
                        )
                    }
                    expandNewIv.setOnClickListener {
                        if (it.isSelected) {
                            it.isSelected = false
                            bgIv.setImageResource(R.mipmap.live_setting_cont_bg)
                            group.visibility = View.GONE
                        } else {
                            it.isSelected = true
                            bgIv.setImageResource(R.mipmap.live_setting_cont_bg_full)
                            group.visibility = View.VISIBLE
                        }
                    }
                    timeSpeakIv.setOnClickListener {
                        zbCreateViewModel.speakTime()
                    }
                    fuzhuIv.setOnClickListener {
                        // Falls back to the general settings screen if no activity handles the
                        // accessibility settings action.
                        try {
                            startActivity(
                                Intent(
                                    "android.settings.ACCESSIBILITY_SETTINGS"
                                )
                            )
                        } catch (e: Exception) {
                            startActivity(Intent("android.settings.SETTINGS"))
                            e.printStackTrace()
                        }
                    }
                    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            // Only user drags update speed, so setting progress from code in
                            // showFloat does not call the view model.
                            if (fromUser) {
                                // Maps progress 0..100 onto speed 0.5..2.0, e.g. 0 gives 0.5, 50
                                // gives 1.25 and 100 gives 2.0.
                                val speed = (progress * 1.5f) / 100 + 0.5f
                                val format = String.format("%.2f", speed)
                                seekBarValue.text = "${format}x"
                                zbCreateViewModel.setSpeakSpeed(speed)
                                // Kept in the activity so a rebuilt overlay shows the last chosen
                                // speed.
                                speakSpeed = speed
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {


                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        }

                    })

                    bgmSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            if (fromUser) {
                                // Progress maps straight to a 0..1 volume, e.g. 40 gives 0.4,
                                // while the label shows the raw 40.
                                val vl = progress * 1.0f / 100f
                                bgmSeekBarValue.text = "$progress"
                                zbCreateViewModel.setBGMVolume(vl)
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {


                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        }

                    })
                    randomIv.setOnClickListener {
                        // The selected state maps to setBGMRandom(0) and the unselected state to
                        // setBGMRandom(1).
                        if (it.isSelected) {
                            it.isSelected = false
                            zbCreateViewModel.setBGMRandom(1)
                        } else {
                            it.isSelected = true
                            zbCreateViewModel.setBGMRandom(0)
                        }
                    }
                    // Uses plain let, not ?.let, so a missing value still runs and shows "-" in
                    // both counters.
                    zbCreateViewModel.liveDataInfo.value.let {
                        if (it == null) {
                            aiCountTv.text = "-"
                            rateNumTv.text = "-"
                        } else {
                            aiCountTv.text = it.aiReply.toString()
                            rateNumTv.text = it.reply.toString()
                        }
                    }
                    liveSettingNameTv.text = zbCreateViewModel.roomInfoStr.value

                    // Seeds the play button from the current status, because the playOrPause
                    // observer only reacts to later changes.
                    floatAudioPlayIv.isSelected = zbCreateViewModel.zbStatus == 2
                    // The lambda parameter it here is still the overlay root from setLayout, so
                    // the stats fill into the overlay, not into info.
                    zbCreateViewModel.liveDataInfo.value?.let { info ->
                        setFullData(it, info)
                    }
                    refreshIv.setOnClickListener {
                        // Stops the countdown, resets startTime to 0 and shows the full
                        // closeLiveTime again; a later ZBStartEvent restarts it through
                        // startCountDown.
                        countDownTimer?.cancel()
                        countDownTimer = null
                        SelectToSpeakService.startTime = 0
                        timeTv.text = convertMillisToHMS(CommonInfo.closeLiveTime)
                    }
                    scaleIv.setOnClickListener(
                        minimum
                    )

                }
                .show()
            // When a session already has a start time, the countdown resumes against it as soon as
            // the overlay appears.
            if (CommonInfo.DYAutoClose && (platForm?.startsWith("douyin") == true) && SelectToSpeakService.startTime > 0) {
                startCountDown()
            }
        }
    }

    /**
     * Every lookup goes through ?., so a null root or a layout without one of these ids leaves
     * that field untouched.
     */
    private fun setFullData(it: View?, info: LiveData) {
        it?.findViewById<TextView>(R.id.accumulate_tv)?.text = info.totalPayAmount
        it?.findViewById<TextView>(R.id.on_line_tv)?.text = info.olineUser
        it?.findViewById<TextView>(R.id.accumulate_on_line_tv)?.text = info.totalUser
        it?.findViewById<TextView>(R.id.minute_on_line_tv)?.text = info.minuteOnlineUser
        it?.findViewById<TextView>(R.id.view_duration_tv)?.text = info.avgLiveTime
        it?.findViewById<TextView>(R.id.fans_tv)?.text = info.createFans
        it?.findViewById<TextView>(R.id.chengjiao_tv)?.text = info.tradingVolume
        it?.findViewById<TextView>(R.id.good_click_tv)?.text = info.prodClinkRage
        it?.findViewById<TextView>(R.id.good_change_tv)?.text = info.prodTransRage
        it?.findViewById<TextView>(R.id.order_tv)?.text = info.orderCount
    }

    /**
     * With overlay permission it shows the overlay at once. Otherwise it asks first and shows it
     * only if the permission result reports it was granted; cancelling does nothing.
     */
    private fun checkPermission() {
        if (PermissionUtils.checkPermission(this)) {
            showFloat()
        } else {
            AlertDialog.Builder(this)
                .setMessage("使用浮窗功能，需要您授权悬浮窗权限。")
                .setPositiveButton(
                    "去开启"
                ) { dialog, which ->
                    PermissionUtils.requestPermission(
                        this,
                        object : OnPermissionResult {
                            override fun permissionResult(isOpen: Boolean) {
                                if (isOpen) {
                                    showFloat()
                                }
                            }

                        })
                }.setNegativeButton("取消") { dialog, which -> }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the screen on while this activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Registered before anything can fail, and unregistered in onDestroy, which also runs on
        // the early finish below.
        EventBus.getDefault().register(this)

        zbCreateViewModel = ViewModelProvider(this).get(ZbCreateViewModel::class.java)
        // The task arrives wrapped in a BigBinder under the "zb_info" bundle; a missing bundle or
        // binder makes task null.
        val dataInfo =
            intent.getBundleExtra("zb_info")?.getBinder("big_binder") as? BigBinder

        val task = dataInfo?.let { it.data!! }
        // Without a task the screen cannot run, so it shows a toast, finishes and returns before
        // any observers or views are set up.
        if (task == null) {
            ToastUtils.show(this@ZbActivity, "任务创建失败，请重新创建")
            finish()
            return
        }
        platForm = task.platform
        zbCreateViewModel.setTask(task)
        zbCreateViewModel.setCallback(this)
        // Unknown platforms, including null, get a fresh DefaultPopControl; the known ones reuse
        // shared instances from CommonUtil, which onDestroy clears.
        popControl = when (platForm) {
            "kuaishou-tg" -> CommonUtil.ksTGPopControl
            "kuaishou-xhc" -> CommonUtil.ksXhcPopControl
            "douyin-zy" -> CommonUtil.tgPopControl
            "douyin-xhc" -> CommonUtil.xhcPopControl
            "wechat" -> CommonUtil.wechatPopControl
            else -> DefaultPopControl()
        }
        // The control gets its FragmentManager before the view model receives it.
        popControl!!.setFragmentManager(supportFragmentManager)
        zbCreateViewModel.setPopControl(popControl!!)
        val zbPauseIV = binding.zbPauseIv
        zbCreateViewModel.zbStatus
        hdMsgFragment = HdMsgFragment()
        zbAllGoodsFragment = ZbAllGoodsFragment()

        val zbTitleView = binding.zbTitleView
        val zbSelectIv = binding.zbSelectIv
        val zbNameTV = binding.zbNameTv


        val foodsNameTv = binding.foodsNameTv
        val foodsCodeTv = binding.foodsCodeTv



        val onlineCountTv = binding.onlineCountTv
        val newFansValueTv = binding.newFansValueTv
        val avTimeValueTv = binding.avTimeValueTv
        val commentValueTv = binding.commentValueTv
        val aiReplyValueTv = binding.aiReplyValueTv

        val viewPage = binding.viewPage
        val tabLayout = binding.tabLayout

        // Incoming chat items go straight to the message tab fragment.
        zbCreateViewModel.chat.observe(this) {
            it?.let { data ->
                hdMsgFragment.addData(data)
            }
        }

        zbCreateViewModel.productIfo.observe(this) {
            it?.let { data ->
                foodsNameTv.text = data.name
                foodsCodeTv.text = "编号：" + data.cardId


            }
        }

        zbCreateViewModel.productList.observe(this) {
            it?.let {
                zbAllGoodsFragment.setItems(it)
            }
        }

        // A non-null room string means the room exists, so the select button is hidden and a
        // success toast is shown.
        zbCreateViewModel.roomInfoStr.observe(this) {
            it?.let {
                zbNameTV.text = it
                zbSelectIv.visibility = View.GONE
                ToastUtils.show(this@ZbActivity, "直播间创建成功")
            }
        }
        // observeForever is not tied to this lifecycle, so the observer keeps updating the overlay
        // name while the activity is stopped; onDestroy removes it. The observer properties are
        // initialized at construction, before onCreate runs.
        zbCreateViewModel.roomName.observeForever(roomNameForever)


        // A blank or missing room title is not sent to the view model.
        task.room?.roomTitle?.let {
            if (it.isNotBlank())
                zbCreateViewModel.setZbTitle(it)
        }

        zbCreateViewModel.liveDataInfo.observe(this) {
            it?.let {
                onlineCountTv.text = it.totalUser
                newFansValueTv.text = it.createFans
                avTimeValueTv.text = it.avgLiveTime
                commentValueTv.text = it.reply.toString()
                aiReplyValueTv.text = it.aiReply.toString()
            }
        }
        // Overlay stats come from floatInfo, not liveDataInfo, through another observeForever
        // observer removed in onDestroy.
        zbCreateViewModel.floatInfo.observeForever(observeForever)
        zbCreateViewModel.canPlay.observe(this) {
            // Once audio is ready, the main icons are set from zbStatus, where 2 shows the pause
            // icon and anything else the start icon.
            if (it == true) {
                if (zbCreateViewModel.zbStatus == 2) {
                    zbPauseIV.setImageResource(R.mipmap.ic_zb_pause)
                    zbTitleView.setImageResource(R.mipmap.icon_zb_text)
                } else {
                    zbPauseIV.setImageResource(R.mipmap.ic_zb_start)
                    zbTitleView.setImageResource(R.mipmap.ic_zb_wks)
                }


            }
        }
        // playOrPause 1 means now playing and 2 means now paused; each updates the main icons and
        // the overlay button, and other values are ignored.
        zbCreateViewModel.playOrPause.observe(this) {
            if (it != null) {
                when (it) {
                    1 -> {
                        zbPauseIV.setImageResource(R.mipmap.ic_zb_pause)
                        zbTitleView.setImageResource(R.mipmap.icon_zb_text)
                        getFlPlayStatusIV()?.isSelected = true

                    }


                    2 -> {
                        zbPauseIV.setImageResource(R.mipmap.ic_zb_start)
                        zbTitleView.setImageResource(R.mipmap.ic_zb_wks)
                        getFlPlayStatusIV()?.isSelected = false

                    }
                }
            }

        }


        fragments.apply {
            add(hdMsgFragment)
            add(zbAllGoodsFragment)
        }
        tabLayoutData.apply {
            add("互动消息")
            add("全部商品")
        }
        // Tab titles come from tabLayoutData by the same index the adapter uses for fragments.
        viewPage.adapter = MyAdapter(supportFragmentManager, lifecycle, fragments)
        TabLayoutMediator(tabLayout, viewPage) { tab, position ->
            tab.text = tabLayoutData[position]
        }.attach()

        zbSelectIv.setOnClickListener {
            val zbSelectDialog = ZbSelectDialog(this)
            zbSelectDialog.show(supportFragmentManager, null)
        }

        // Same gate and toggle as the overlay play button, but the icon change is left to the
        // canPlay and playOrPause observers.
        zbPauseIV.setOnClickListener {
            if (zbCreateViewModel.canPlay.value != true) {
                ToastUtils.show(this@ZbActivity, "音频正在生成中，请10秒钟左右再试！")
                return@setOnClickListener
            }
            if (zbCreateViewModel.zbStatus == 2) {
                zbCreateViewModel.pauseZb()
            } else {
                zbCreateViewModel.playZb()
            }
        }
        // The screen closes only after the view model reports a stop, not directly on the stop
        // tap.
        zbCreateViewModel.stopStatus.observe(this) {
            if (true == it) {
                finish()
            }
        }
        binding.zbStopIv.setOnClickListener {
            zbCreateViewModel.stopZb()
        }
        // The enabled callback consumes every back press, so back does not finish this activity;
        // leaving goes through the stop flow.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = true
            }

        })
        binding.floatIv.setOnClickListener {
            checkPermission()
        }
        // Runs at the end of onCreate so the overlay can read zbCreateViewModel and platForm,
        // which are set by then.
        checkPermission()
    }

    /**
     * Refreshes the overlay's reply counters and stats only while it is shown; null values and a
     * hidden overlay are ignored.
     */
    private val observeForever: Observer<LiveData?> = Observer<LiveData?> {
        it?.let {
            if (EasyFloat.isShow()) {
                val floatView = EasyFloat.getFloatView()

                val rateNumTv = floatView?.findViewById<TextView>(R.id.rate_num_tv)
                rateNumTv?.text = it.reply.toString()
                val aiCountTv = floatView?.findViewById<TextView>(R.id.ai_count_tv)
                aiCountTv?.text = it.aiReply.toString()
                setFullData(floatView, it)
            }
        }
    }

    /**
     * Mirrors the room name into the overlay header only while the overlay is shown.
     */
    private val roomNameForever: Observer<String?> = Observer<String?> {
        it?.let {
            if (EasyFloat.isShow()) {
                val floatView = EasyFloat.getFloatView()

                val liveSettingNameTv = floatView?.findViewById<TextView>(R.id.live_setting_name_tv)
                liveSettingNameTv?.text = it
            }
        }
    }

    override fun confirm(zbLink: String) {
        zbLinkStr = zbLink
        // The non-null assertion holds because the field is assigned from the non-null parameter
        // on the line above.
        zbCreateViewModel.createZb(zbLinkStr!!)
    }

    override fun onPause() {
        super.onPause()
        // Forwards the activity lifecycle to the view model; what it does on pause is up to the
        // view model.
        zbCreateViewModel.onPause()
    }


    override fun onResume() {
        super.onResume()
        zbCreateViewModel.onResume()
        // Chat gathered while the screen was away is pushed into the message tab, then clear() is
        // called, so it comes after getChatList is read.
        hdMsgFragment.addData(zbCreateViewModel.getChatList())
        zbCreateViewModel.clear()
        // The service is opened only when CommonUtil.checkService reports it for the application
        // context.
        if (CommonUtil.checkService(AppContext.instance!!)) {
            zbCreateViewModel.openService()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPauseEvent(event: ZBPauseEvent) {
        // Pauses only while playing (status 2), so a pause event while already paused changes
        // nothing.
        if (zbCreateViewModel.zbStatus == 2) {
            zbCreateViewModel.pauseZb()
            getFlPlayStatusIV()?.isSelected = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartEvent(event: ZBStartEvent) {
        // Restarts the overlay countdown from the current SelectToSpeakService.startTime.
        startCountDown()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The observeForever observers must be removed by hand, or the view model would keep
        // calling into this destroyed activity.
        zbCreateViewModel.floatInfo.removeObserver(observeForever)
        zbCreateViewModel.roomName.removeObserver(roomNameForever)
        zbCreateViewModel.release()
        countDownTimer?.cancel()
        countDownTimer = null
        CommonUtil.clearPopControl()
        WebViewManager.getInstance().release()
        WebViewManager.getInstance().backupRelease()
        // The overlay is dismissed here, so it does not stay on screen after the session screen is
        // gone.
        EasyFloat.dismiss()
        popControl = null
    }

    /**
     * Gives the IWorkCallback caller this activity's FragmentManager.
     */
    override fun getShowLog(): FragmentManager {
        return supportFragmentManager
    }
}
