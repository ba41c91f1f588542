/*
 * Shows the user's trained voice models in a refreshable list and lets them add or edit a model in
 * AudioXlActivity, delete checked models, confirm a model, play its original recording or hear
 * trial speech. Clicks call AudioModelViewModel and usually show a progress dialog; LiveData
 * observers set up in onCreate dismiss it, update the item flags and refresh single rows by
 * position. A trial runs in order: tryButtonClick stores the item and its soundCode, tryClick from
 * AudioTryDialog sends the text, the generate response supplies generateId, and getSoundUrl is
 * repeated until a URL arrives. A single MediaPlayer serves both playback paths.
 */
package com.briravia.zb.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.R
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.SoundGenerateReq
import com.briravia.zb.bean.SoundTrainListResp
import com.briravia.zb.databinding.ActivityAudioModelBinding
import com.briravia.zb.ui.adapter.AudioModelAdapter
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AudioModelViewModel
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.AudioTryDialog

class AudioModelActivity : BaseActivity(), AudioModelAdapter.ItemClickListener, AudioTryDialog.ConfirmClickListener {
    private lateinit var binding: ActivityAudioModelBinding
    private lateinit var audioModelAdapter: AudioModelAdapter
    internal lateinit var audioModelViewModel: AudioModelViewModel
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Created on first use and reset before each new clip, with its prepared and completion
     * listeners replaced each time, so a new request takes over from the previous one.
     */
    private val mediaPlayer by lazy { MediaPlayer() }
    /**
     * The item last chosen for a trial or a confirm; the respInfo and voiceRespInfo observers
     * change its flags and refresh its row through its position.
     */
    internal var currentSoundTrainListResp: SoundTrainListResp? = null
    private var currentSoundCode: String? = null
    private var generateId: String? = null
    /**
     * Holds soundIds of checked rows for deletion; cleared on every list response because the
     * adapter receives fresh data.
     */
    internal val checkIds = ArrayList<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioModelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        audioModelViewModel = ViewModelProvider(this)[AudioModelViewModel::class.java]
        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        audioModelAdapter = AudioModelAdapter(this)
        val recyclerView = binding.recyclerView
        val refreshLayout = binding.refreshLayout
        val addTv = binding.addTv
        recyclerView.adapter = audioModelAdapter
        val emptyVs = binding.emptyVs
        // A ViewStub can be inflated only once, so the inflated view is kept here and later only
        // shown or hidden.
        var emptyView: View? = null
        audioModelViewModel.wrapResp.observe(this) { info ->
            if (info != null) {
                refreshLayout.isRefreshing = false
                checkIds.clear()
                if ("success" == info.status) {
                    // An empty list hides both the list and the add button and shows the empty
                    // view, whose start button opens AudioXlActivity the same way addTv does.
                    if (info.body?.isEmpty() == true) {
                        addTv.visibility = View.GONE
                        refreshLayout.visibility = View.GONE
                        if (emptyView == null) {
                            emptyView = emptyVs.inflate()
                        }
                        emptyView!!.visibility = View.VISIBLE
                        emptyView!!.findViewById<TextView>(R.id.start_tv).setOnClickListener {
                            launcher.launch(Intent(this, AudioXlActivity::class.java))
                        }
                    } else {
                        addTv.visibility = View.VISIBLE
                        refreshLayout.visibility = View.VISIBLE
                        if (emptyView != null) {
                            emptyView!!.visibility = View.GONE
                        }
                        audioModelAdapter.setData(info.body!!)
                    }
                } else {
                    jumpLogin(info)
                }
            }
        }
        // Shows the spinner for the first load; the wrapResp observer turns it off when any
        // response arrives.
        refreshLayout.isRefreshing = true
        audioModelViewModel.getAudioList()
        refreshLayout.setOnRefreshListener {
            audioModelViewModel.getAudioList()
        }
        audioModelViewModel.respInfo.observe(this) { resp ->
            if (resp != null) {
                dismissDialog()
                if ("success" == resp.status) {
                    // After a successful confirm the item's effectFlag is set to 0 and only its
                    // row is redrawn.
                    currentSoundTrainListResp?.run { effectFlag = 0 }
                    currentSoundTrainListResp?.let {
                        audioModelAdapter.update(it.position)
                    }
                } else {
                    jumpLogin(resp)
                }
            }
        }
        // The closures above read launcher only when they run, which is after this assignment
        // inside onCreate.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshLayout.isRefreshing = true
                audioModelViewModel.getAudioList()
            }
        }
        addTv.setOnClickListener {
            launcher.launch(Intent(this, AudioXlActivity::class.java))
        }
        audioModelViewModel.voiceRespInfo.observe(this) { info ->
            if (info != null) {
                if ("success" == info.status) {
                    // A null videoUrl means the trial audio is not ready yet, so the same
                    // generateId is requested again and the progress dialog stays open; this
                    // observer keeps polling until a URL or a failure status arrives.
                    if (info.body?.videoUrl != null) {
                        dismissDialog()
                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(info.body?.videoUrl)
                        mediaPlayer.prepareAsync()
                        mediaPlayer.setOnPreparedListener {
                            it?.start()
                            // isTryPlay lets the adapter show the trial-playing state for this row
                            // until the completion listener clears it.
                            currentSoundTrainListResp?.run { isTryPlay = true }
                            currentSoundTrainListResp?.let { soundTrainListResp ->
                                audioModelAdapter.update(soundTrainListResp.position)
                            }
                        }
                        mediaPlayer.setOnCompletionListener {
                            currentSoundTrainListResp?.run { isTryPlay = false }
                            currentSoundTrainListResp?.let { soundTrainListResp ->
                                audioModelAdapter.update(soundTrainListResp.position)
                            }
                        }
                    } else {
                        audioModelViewModel.getSoundUrl(generateId!!)
                    }
                } else {
                    dismissDialog()
                    jumpLogin(info)
                }
            }
        }
        audioModelViewModel.generateRespInfo.observe(this) { info ->
            if (info != null) {
                if ("success" == info.status) {
                    // Generating returns only an id, so the counter in the view model is reset and
                    // polling for the audio URL starts.
                    generateId = info.body?.generateId
                    audioModelViewModel.resetCount()
                    audioModelViewModel.getSoundUrl(generateId!!)
                } else {
                    dismissDialog()
                    jumpLogin(info)
                }
            }
        }
        audioModelViewModel.deleteResp.observe(this) { resp ->
            if (resp != null) {
                dismissDialog()
                if ("success" == resp.status) {
                    checkIds.clear()
                    refreshLayout.isRefreshing = true
                    audioModelViewModel.getAudioList()
                } else {
                    jumpLogin(resp)
                }
            }
        }
        binding.deleteTv.setOnClickListener {
            // Deleting with nothing checked only shows a toast asking the user to check items.
            if (checkIds.isEmpty()) {
                ToastUtils.show(this, "请勾选删除项")
                return@setOnClickListener
            }
            val dialog = AlertDialog("删除提醒", "确定要删除吗？", object : AlertDialog.ConfirmClickListener {
                override fun confirmClick() {
                    showDialog()
                    audioModelViewModel.delete(checkIds)
                }
            })
            dialog.show(supportFragmentManager, null)
        }
    }

    /**
     * Stops only a player that is currently playing, so callers can use it whatever the player's
     * state.
     */
    private fun stopPlay() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    /**
     * A null or blank soundOriginalUrl is ignored; otherwise any playback and the adapter's play
     * state are stopped before this row's recording starts.
     */
    override fun playClick(soundTrainListResp: SoundTrainListResp) {
        if (!soundTrainListResp.soundOriginalUrl.isNullOrBlank()) {
            stopPlay()
            audioModelAdapter.stopPlay()
            mediaPlayer.reset()
            mediaPlayer.setDataSource(soundTrainListResp.soundOriginalUrl)
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener {
                it?.start()
                soundTrainListResp.run { isPlay = true }
                audioModelAdapter.update(soundTrainListResp.position)
            }
            mediaPlayer.setOnCompletionListener {
                soundTrainListResp.run { isPlay = false }
                audioModelAdapter.update(soundTrainListResp.position)
            }
        }
    }

    /**
     * Stores the item and its soundCode for tryClick, which runs after the user enters text in
     * AudioTryDialog.
     */
    override fun tryButtonClick(soundTrainListResp: SoundTrainListResp) {
        stopPlay()
        audioModelAdapter.stopPlay()
        currentSoundTrainListResp = soundTrainListResp
        currentSoundCode = soundTrainListResp.soundCode
        val dialog = AudioTryDialog()
        dialog.setListener(this)
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Passes the item as the "audio_model" extra so AudioXlActivity opens it for editing; the
     * launcher reloads the list on RESULT_OK.
     */
    override fun editClick(soundTrainListResp: SoundTrainListResp) {
        val intent = Intent(this, AudioXlActivity::class.java)
        intent.putExtra("audio_model", soundTrainListResp)
        launcher.launch(intent)
    }

    /**
     * The dialog warns that a confirmed model can no longer be changed; an item without a soundId
     * is left alone after the user confirms.
     */
    override fun confirmClick(soundTrainListResp: SoundTrainListResp) {
        val dialog = AlertDialog("提示", "确认后将无法修改", object : AlertDialog.ConfirmClickListener {
            override fun confirmClick() {
                soundTrainListResp.soundId?.let { id ->
                    currentSoundTrainListResp = soundTrainListResp
                    showDialog()
                    audioModelViewModel.confirm(id)
                }
            }
        })
        dialog.show(supportFragmentManager, null)
    }

    override fun onPause() {
        super.onPause()
        stopPlay()
    }

    override fun checkChangeListener(item: SoundTrainListResp) {
        // A check adds the soundId and an uncheck removes one matching entry, so checkIds follows
        // the checkbox states.
        if (item.isChecked) {
            checkIds.add(item.soundId)
        } else {
            checkIds.remove(item.soundId)
        }
    }

    /**
     * The player is stopped before it is released, and after release it cannot be used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioModelViewModel.release()
        stopPlay()
        mediaPlayer.release()
        checkIds.clear()
    }

    /**
     * Called by AudioTryDialog with the entered text; uses the soundCode stored by tryButtonClick,
     * and the generateRespInfo observer handles the reply.
     */
    override fun tryClick(content: String) {
        val req = SoundGenerateReq()
        req.soundCode = currentSoundCode
        req.text = content
        showDialog()
        audioModelViewModel.tryListen(req)
    }

}
