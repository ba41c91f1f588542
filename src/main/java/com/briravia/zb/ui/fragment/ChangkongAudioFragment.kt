/*
 * Shows a swipe-refreshable grid of sound entries for one modelId and plays an entry's URL on
 * double-tap. The view model's soundWrapInfo LiveData drives the list. Each load path (initial
 * view creation, pull-to-refresh and the dialog's addAudio callback) turns the spinner on and
 * calls getSoundList. The observer then clears the spinner and either fills the adapter or calls
 * jumpLogin. The add button opens an AudioDialog, which gets the modelId and the current item
 * count and reports back through addAudio. A single lazily created MediaPlayer is shared; it is
 * stopped on pause and released on destroy.
 */
package com.briravia.zb.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.bean.SoundResp
import com.briravia.zb.databinding.FragmentChangkongAudioBinding
import com.briravia.zb.ui.adapter.AudioAdapter
import com.briravia.zb.viewmodel.ChangKongAudioViewModel
import com.briravia.zb.widget.AudioDialog

class ChangkongAudioFragment : BaseFragment(), AudioDialog.AddAudioListener,AudioAdapter.ItemClickListener {
    private var _binding: FragmentChangkongAudioBinding? = null
    /**
     * Valid only between onCreateView and the null reset in onDestroy; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!
    private lateinit var changKongAudioViewModel: ChangKongAudioViewModel
    private var modelId:Long?=null
    private lateinit var refreshLayout:SwipeRefreshLayout
    private val mediaPlayer by lazy {
        MediaPlayer()
    }
    private val audioAdapter by lazy {
        AudioAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changKongAudioViewModel = ViewModelProvider(this).get(ChangKongAudioViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangkongAudioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, modelId stays null; if the bundle lacks the key, getLong
        // returns 0.
        modelId = arguments?.getLong("modelId")
        val recyclerView = binding.recycleGridView
        refreshLayout = binding.refreshLayout
        recyclerView.adapter = audioAdapter
        changKongAudioViewModel.soundWrapInfo.observe(viewLifecycleOwner){
            it?.let {info->
                refreshLayout.isRefreshing = false
                // Any status other than exactly "success", including null, goes to jumpLogin.
                if ("success" == info.status){
                    audioAdapter.setDataWithAddButton(info.body)
                }else {
                    jumpLogin(info)
                }
            }
        }
        refreshLayout.setOnRefreshListener{
            changKongAudioViewModel.getSoundList(modelId)
        }
        // Setting isRefreshing in code does not fire the refresh listener, so the first load is
        // requested explicitly on the next line.
        refreshLayout.isRefreshing = true
        changKongAudioViewModel.getSoundList(modelId)
    }


    override fun addAudio() {
        refreshLayout.isRefreshing = true
        changKongAudioViewModel.getSoundList(modelId)
    }

    override fun addClick() {
        val audioDialog = AudioDialog()
        audioDialog.setAudioAddListener(this)
        val  args = Bundle()
        // modelId!! throws if the fragment was created without arguments.
        args.putLong("modelId",modelId!!)
        args.putInt("count",audioAdapter.getData().size)
        audioDialog.arguments = args
        audioDialog.show(childFragmentManager,null)
    }

    private fun stopPlay(){
        try {
            // isPlaying throws IllegalStateException in an error state; the empty catch ignores it
            // so callers carry on.
            if (mediaPlayer.isPlaying){
                mediaPlayer.stop()
            }
        }catch (e:Exception){

        }
    }

    override fun itemClick(soundResp: SoundResp) {
    }

    override fun doubleClick(soundResp: SoundResp) {
        if (soundResp.soundUrl.isNullOrBlank()){
            return
        }
        stopPlay()
        try {
            // reset returns the player to idle, so setDataSource is allowed even after an earlier
            // track was played or stopped.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(soundResp.soundUrl)
            // Preparation runs in the background and playback starts in the prepared listener.
            mediaPlayer.prepareAsync()
            // Only start playback if the fragment still has its view
            mediaPlayer.setOnPreparedListener {
                if (view != null && it != null){
                    it.start()
                }
            }
        }catch (e:Exception){
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops audio whenever the fragment leaves the foreground; the player stays allocated for
        // the next double-tap.
        stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        changKongAudioViewModel.release()
        // stopPlay must come before release, because a released player can no longer be queried or
        // stopped.
        stopPlay()
        mediaPlayer.release()
    }

}
