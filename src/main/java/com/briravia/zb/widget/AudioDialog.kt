/*
 * Lets the user pick a sound from a grid, preview it by double-tapping, and attach it to the model
 * whose id arrives in the "modelId" argument. On view creation the sound list is requested, and
 * its first item is preselected. Confirm calls valid. If the validRespInfo result is 2, the user
 * is asked in a child AlertDialog before addSound runs; any other result runs addSound directly. A
 * successful respInfo closes the dialog and notifies AddAudioListener. One lazily built
 * MediaPlayer plays the previews and is stopped and released on dismiss.
 */
package com.briravia.zb.widget

import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.briravia.zb.bean.SoundResp
import com.briravia.zb.databinding.DialogAudioSelectBinding
import com.briravia.zb.ui.adapter.AudioAdapter
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AudioViewModel

class AudioDialog : BaseDialog(), AudioAdapter.ItemClickListener {

    private var _binding: DialogAudioSelectBinding? = null

    private val binding get() = _binding!!


    private var addAudioListener: AddAudioListener? = null

    /**
     * 当前选中音频
     */

    var soundResp: SoundResp? = null

    /**
     * Built on first access. Since stopPlay reads isPlaying and onDismiss calls stopPlay, the
     * player is created at dismissal even if nothing was played.
     */
    private val mediaPlayer by lazy {
        MediaPlayer()
    }

    interface AddAudioListener {
        fun addAudio()
    }


    fun setAudioAddListener(audioListener: AddAudioListener) {
        addAudioListener = audioListener
    }


    lateinit var audioViewModel: AudioViewModel

    private val audioAdapter by lazy {
        AudioAdapter(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioViewModel = ViewModelProvider(this).get(AudioViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAudioSelectBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getLong returns 0 for a missing key. The value is null only when there are no
        // arguments, and then valid and addSound receive null.
        val modelId = arguments?.getLong("modelId")
        binding.recycleGridView.setAdapter(audioAdapter)
        audioViewModel.soundWrapInfo.observe(viewLifecycleOwner) {
            it?.let {
                dismissDialog()
                if ("success" == it.status) {
                    // A non-empty list starts with item 0 selected, so confirm has a soundId
                    // without any tap. A null or empty body leaves soundResp unchanged.
                    it.body?.run {
                        if (!this.isNullOrEmpty()) {
                            soundResp = this[0]
                            soundResp?.setSelected(true)
                        }
                    }
                    audioAdapter.setData(it.body)
                } else {
                    this@AudioDialog.dismissAllowingStateLoss()
                    jumpLogin(it)
                }

            }
        }
        audioViewModel.respInfo.observe(viewLifecycleOwner) {
            it?.let {
                dismissDialog()
                if ("success" == it.status) {
                    // A success that carries a non-empty msg only shows that msg and keeps the
                    // dialog open. Only an empty msg counts as a completed add.
                    if (it.msg.isNullOrEmpty()) {
                        this@AudioDialog.dismissAllowingStateLoss()
                        ToastUtils.show(requireContext(), "添加成功")
                        addAudioListener?.addAudio()
                    } else {
                        ToastUtils.show(requireContext(), it.msg)
                    }
                } else {
                    this@AudioDialog.dismissAllowingStateLoss()
                    jumpLogin(it)
                }
            }
        }
        // Called before validRespInfo is observed, but still inside onViewCreated, so the observer
        // is in place before any click can call valid.
        audioViewModel.getSoundList()
        audioViewModel.validRespInfo.observe(viewLifecycleOwner) {
            it?.let {
                dismissDialog()
                if ("success" == it.status) {
                    // Only result 2 routes through a confirmation AlertDialog, which shows
                    // confirmMsg or empty text. Confirming there repeats showDialog and addSound
                    // with the same ids.
                    if (it.body?.result == 2) {
                        val alertDialog = AlertDialog("算力消耗", it.body?.confirmMsg
                            ?: "", object : AlertDialog.ConfirmClickListener {
                            override fun confirmClick() {
                                showDialog()
                                audioViewModel.addSound(modelId, soundResp?.soundId)
                            }
                        })
                        alertDialog.show(childFragmentManager, null)
                    } else {
                        showDialog()
                        audioViewModel.addSound(modelId, soundResp?.soundId)
                    }
                } else {
                    this@AudioDialog.dismissAllowingStateLoss()
                    jumpLogin(it)
                }
            }
        }
        // Both the check and the later add read the current soundResp, which is still null if the
        // list came back empty.
        binding.confirmTv.setOnClickListener {
            showDialog()
            audioViewModel.valid(modelId, soundResp?.soundId)
        }

        binding.cancelTv.setOnClickListener {
            this@AudioDialog.dismissAllowingStateLoss()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        audioViewModel.release()
    }

    private fun stopPlay() {
        if(mediaPlayer.isPlaying){
            mediaPlayer.stop()
        }
    }

    override fun itemClick(soundResp: SoundResp) {
        // Tapping the already selected item does nothing. Otherwise playback stops, every item is
        // cleared, only the tapped one is marked, and the adapter refreshes.
        if (this.soundResp == soundResp) {
            return
        }
        stopPlay()
        this.soundResp = soundResp
        audioAdapter.getData().forEach {
            it.setSelected(false)
        }
        soundResp.setSelected(true)
        audioAdapter.notifyDataChange()
    }

    override fun doubleClick(soundResp: SoundResp) {
        // Null or blank URLs are ignored. reset returns the player to idle so setDataSource is
        // allowed again. prepareAsync returns at once, and the listener starts playback only if
        // the view still exists.
        if(!soundResp.soundUrl.isNullOrBlank()){
            stopPlay()
            mediaPlayer.reset()
            mediaPlayer.setDataSource(soundResp.soundUrl)
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener {
                if(view!= null && it!= null){
                    it.start()
                }
            }
        }
    }


    override fun addClick() {
    }

    /**
     * Stops any preview and releases the player whenever the dialog closes, whichever button
     * closed it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopPlay()
        mediaPlayer.release()
    }
}
