/*
 * Records audio by handing off to an external recorder app, plays the returned clip with a seek
 * bar, and returns the clip's Uri to the caller. The recorder result goes into one shared
 * MediaPlayer, which is prepared asynchronously. Its duration sets the seek bar range and the
 * right-hand time label. Starting playback begins a 100 ms progress loop, and dragging the seek
 * bar seeks the player. Upload finishes with RESULT_OK only once a clip of at least ten seconds
 * exists. onPause pauses the player and onDestroy releases it.
 */
package com.briravia.zb.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatSeekBar
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityAudioRecordBinding
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.widget.AlertDialog
import java.util.concurrent.TimeUnit

class AudioRecordActivity : BaseActivity(){
    private lateinit var seekBar:AppCompatSeekBar
    /**
     * Duration in milliseconds of the last prepared clip; upload compares it with 10000.
     */
    private var audioDuration:Long = 0
    private val mediaPlayer:MediaPlayer by lazy { MediaPlayer() }
    private lateinit var launcher:ActivityResultLauncher<Intent>
    var audioUri:Uri? = null
    lateinit var binding:ActivityAudioRecordBinding

    /**
     * Splits milliseconds into whole minutes and leftover seconds, dropping any fraction. For
     * example, 75000 gives minutes 1 and seconds 15, shown as "01:15".
     */
    private fun Long.convertMillisToMS():String{
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(this - TimeUnit.MINUTES.toMillis(minutes))
        return String.format("%02d:%02d",minutes,seconds)
    }
    /**
     * Reschedules itself on the seek bar every 100 ms while the player is playing. Once a pause,
     * stop or completion makes isPlaying false, the chain ends at its next tick.
     */
    private fun updateSeekBar(){
        if(mediaPlayer.isPlaying){
            seekBar.progress = mediaPlayer.currentPosition
            seekBar.postDelayed({
                updateSeekBar()
            },100)
            binding.leftTime.text = mediaPlayer.currentPosition.toLong().convertMillisToMS()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        seekBar = binding.seekBar
        // The recorder app returns the recorded audio's Uri; prepare it for playback
        launcher = registerForActivityResult( ActivityResultContracts.StartActivityForResult()){
            result->
            val resultCode = result.resultCode
            val data = result.data
            // A cancelled result, or one without an intent, leaves the earlier clip and the player
            // as they were.
            if(resultCode == Activity.RESULT_OK && data != null){
                audioUri = data.data
                audioUri?.let {
                    if (mediaPlayer.isPlaying){
                        mediaPlayer.stop()
                    }
                    // reset puts the player back in the idle state, so setDataSource is accepted
                    // even after an earlier clip was loaded.
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(this,it)
                    mediaPlayer.prepareAsync()
                    mediaPlayer.setOnPreparedListener {mp->
                        seekBar.max = mp.duration
                        audioDuration = mp.duration.toLong()
                        binding.rightTime.text = mp.duration.toLong().convertMillisToMS()

                    }
                }
            }
        }
        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.recordIv.setOnClickListener {
            val intent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
            // resolveActivity returns null when no installed app handles the recording intent; the
            // toast replaces a launch that would fail.
            if (intent.resolveActivity(packageManager) != null) {
                launcher.launch(intent)
            } else {
                ToastUtils.show(this@AudioRecordActivity,"请安装语音备忘录之类的应用来录制声音。")
            }
        }
        seekBar.setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek. Progress set by updateSeekBar arrives with fromUser
                // false and is ignored.
                if (fromUser){
                    mediaPlayer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.playTv.setOnClickListener {
            if(audioUri == null){
                ToastUtils.show(this@AudioRecordActivity,"请先录制音频")
                return@setOnClickListener
            }
            if (mediaPlayer.isPlaying){
                mediaPlayer.pause()
            }else{
                mediaPlayer.start()
                // Starts the progress loop. A later pause needs no cleanup, because the loop
                // checks isPlaying itself.
                updateSeekBar()
            }
        }
        binding.uploadTv.setOnClickListener {
            if(audioUri == null){
                ToastUtils.show(this@AudioRecordActivity,"请先录制音频")
                return@setOnClickListener
            }
            // Clips under ten seconds are rejected: 9500 ms fails, while 10000 ms passes.
            if(audioDuration < 10000){
                ToastUtils.show(this@AudioRecordActivity,"音频时长少于10秒，请重新录制")
                return@setOnClickListener
            }
            // The caller receives the clip Uri as the result intent's data.
            val intent = Intent()
            intent.data = audioUri
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        binding.resetTv.setOnClickListener {
            val dialog = AlertDialog("重置提示","重置后需要重新录制音频",object :AlertDialog.ConfirmClickListener{
                override fun confirmClick() {
                    // Clearing audioUri makes play and upload refuse until a new recording
                    // arrives.
                    audioUri = null
                    binding.rightTime.text ="00:00"

                }

            })
            dialog.show(supportFragmentManager,null)
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing here leaves the player prepared, so playback can resume from the same position
        // on return.
        if (mediaPlayer.isPlaying){
            mediaPlayer.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }
}
