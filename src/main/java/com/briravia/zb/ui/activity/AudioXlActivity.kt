/*
 * Runs a screen where the user names a voice sample, supplies audio by picking a file or recording
 * one, uploads it to OSS storage and then submits it for training, or updates an existing sample
 * when one arrives in the intent. `onCreate` wires every click handler and ViewModel observer, and
 * each observer's result triggers the next step. A picked result goes through an optional duration
 * check, then a file-name lookup, then an upload whose URL lands in `audioUrl`. The fields
 * `getImg`, `isLocalAudio`, `currentUri` and `aliOSSBean` carry state between these asynchronous
 * steps. The OSS credentials requested at startup must have arrived before the upload step can
 * run.
 */
package com.briravia.zb.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.base.SystemConstant
import com.briravia.zb.bean.AliOSSBean
import com.briravia.zb.bean.SoundTrainListResp
import com.briravia.zb.bean.SoundTrainReq
import com.briravia.zb.bean.SoundUpdateTrainReq
import com.briravia.zb.databinding.ActivityAudioXunlinBinding
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AudioModelXlViewModel
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.AudioSelectDialog

/**
 * Implements the selection dialog's callbacks: `localResource` opens a document picker and
 * `record` opens the recorder, and both send their results to `launcherResult`.
 */
class AudioXlActivity : BaseActivity(), AudioSelectDialog.ClickListener {
    private lateinit var binding: ActivityAudioXunlinBinding
    /**
     * True when the intent carried an existing sample, so confirming sends an update instead of a
     * new training request.
     */
    private var isEdit = false
    /**
     * In edit mode this starts as the sample's original URL. The `fileUrl` observer replaces it
     * once an audio upload finishes.
     */
    private var audioUrl: String? = null
    /**
     * Chooses how `launcherResult` handles a result: picked files get the 10-second duration check
     * first, while recordings go straight to the file-name step.
     */
    private var isLocalAudio = false
    /**
     * Switches the picker type, default extension, name label and URL handling between image and
     * audio branches.
     */
    private var getImg = false
    /**
     * Lazily created, so `onDestroy` creates a player just to release it if no sample was ever
     * played.
     */
    private val mediaPlayer: MediaPlayer by lazy { MediaPlayer() }
    /**
     * Last URI returned by a picker or the recorder. The duration, name and upload steps read it
     * later.
     */
    private var currentUri: Uri? = null
    private var soundName: String? = null
    private lateinit var audioModelXlViewModel: AudioModelXlViewModel
    /**
     * Upload credentials delivered by `ossRespInfo`. While null, the upload step is skipped.
     */
    private var aliOSSBean: AliOSSBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioXunlinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backIv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        audioModelXlViewModel = ViewModelProvider(this)[AudioModelXlViewModel::class.java]

        // Captured by the confirm click listener, so an edit request reuses the id from the
        // intent.
        var soundId: Long? = null
        when (val serializableExtra = intent.getSerializableExtra("audio_model")) {
            is SoundTrainListResp -> {
                isEdit = true
                soundId = serializableExtra.soundId
                binding.nameEt.setText(serializableExtra.soundName)
                // Keeps the text after the last slash, e.g. ".../voice/a.mp3" shows "a.mp3". With
                // no slash, lastIndexOf gives -1, +1 is 0, and the whole string is shown.
                binding.audioNameTv.text = serializableExtra.soundOriginalUrl!!.substring(
                    serializableExtra.soundOriginalUrl!!.lastIndexOf("/") + 1
                )
                binding.titleNameTv1.visibility = View.INVISIBLE
                audioUrl = serializableExtra.soundOriginalUrl
            }

        }
        // Receives control back from the all-files-access settings page. The result code is
        // ignored and access is checked again, and the picker opens only if access was granted.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    isLocalAudio = !getImg
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.type = if (getImg) "image/*" else "audio/*"
                    launcherResult.launch(intent)
                }
            }
        }
        // Closes the progress dialog opened before the upload. Only audio uploads become the URL
        // sent on confirm.
        audioModelXlViewModel.fileUrl.observe(this) {
            if (it != null) {
                dismissDialog()
                if (!getImg) {
                    audioUrl = it
                }
            }
        }
        // Adds a default extension when the name has no dot, e.g. "clip" uploads as "clip.mp3" (or
        // "clip.jpg" for images), while "clip.wav" is kept. The label shows the name without the
        // added extension.
        audioModelXlViewModel.fileNameResp.observe(this) {
            if (!it.isNullOrEmpty()) {
                val fileName = if (getImg) {
                    if (it.indexOf(".") == -1) "$it.jpg" else it
                } else {
                    if (it.indexOf(".") == -1) "$it.mp3" else it
                }
                if (getImg) {
                    binding.headNameTv.text = it
                } else {
                    binding.audioNameTv.text = it
                }
                // Without credentials or a URI the name is still shown, but no upload or dialog
                // starts.
                if (aliOSSBean != null && currentUri != null) {
                    showDialog()
                    audioModelXlViewModel.uploadFile(aliOSSBean!!, currentUri!!, fileName)
                }
            }
        }
        audioModelXlViewModel.fileDurationResp.observe(this) {
            if (it != null) {
                // Duration is in milliseconds: 9500 is rejected with a toast, while 10000 moves on
                // to the name lookup.
                if (it < 10 * 1000) {
                    ToastUtils.show(this, "音频时长不能小于10秒，请重新选择")
                } else {
                    audioModelXlViewModel.getFileName(currentUri!!, contentResolver, true)
                }
            }
        }
        // Shared by the document picker and the recorder activity. Cancelled or empty results are
        // ignored.
        launcherResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                currentUri = result.data?.data
                if (isLocalAudio) {
                    audioModelXlViewModel.getAudioDuration(currentUri!!)
                } else {
                    // Recordings skip the duration check and go straight to the name lookup.
                    audioModelXlViewModel.getFileName(currentUri!!, contentResolver, !getImg)
                }
            }
        }
        // Asks for storage access first. If access is missing, the picker opens later from the
        // permission callbacks rather than through this dialog.
        binding.audioUploadTv.setOnClickListener {
            getImg = false
            if (hasPermission()) {
                val audioSelectDialog = AudioSelectDialog()
                audioSelectDialog.setListener(this)
                audioSelectDialog.show(supportFragmentManager, null)
            } else {
                requestPermission()
            }
        }
        // Handles the result of both training and update requests. Success closes the screen with
        // RESULT_OK, and any other status goes to `jumpLogin`.
        audioModelXlViewModel.respInfo.observe(this) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    ToastUtils.show(this, "保存成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    jumpLogin(it)
                }
            }
        }
        // A body result of 2 means the user must accept the returned cost message before training
        // starts. Any other successful result starts training right away.
        audioModelXlViewModel.validRespInfo.observe(this) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    if (it.body != null && it.body?.result == 2) {
                        val alertDialog = AlertDialog(
                            "算力消耗",
                            it.body?.confirmMsg ?: "",
                            object : AlertDialog.ConfirmClickListener {
                                override fun confirmClick() {
                                    audioTrain()
                                }

                            })
                        alertDialog.show(supportFragmentManager, null)
                    } else {
                        audioTrain()
                    }
                } else {
                    jumpLogin(it)
                }
            }
        }
        // A blank or whitespace-only name is rejected before anything else is checked.
        binding.confirmButton.setOnClickListener {
            val nameText = binding.nameEt.text
            if (nameText.isNullOrBlank()) {
                ToastUtils.show(this, "名称不能为空")
                return@setOnClickListener
            }
            // An edit is sent even if no new audio was picked, in which case `audioUrl` still
            // holds the original URL.
            if (isEdit) {
                showDialog()
                val soundUpdateTrainReq = SoundUpdateTrainReq()
                soundUpdateTrainReq.soundId = soundId
                soundUpdateTrainReq.soundName = nameText.toString()
                soundUpdateTrainReq.soundOriginalUrl = audioUrl
                audioModelXlViewModel.audioModelUpdate(soundUpdateTrainReq)
            } else {
                // A new sample needs a finished upload first, because `audioUrl` is only set by
                // the `fileUrl` observer.
                if (audioUrl == null) {
                    ToastUtils.show(this, "请选择声音")
                    return@setOnClickListener
                } else {
                    soundName = nameText.toString()
                }
                audioTrain()
            }
        }
        // On failure it also closes the progress dialog, since an upload may be waiting on these
        // credentials.
        audioModelXlViewModel.ossRespInfo.observe(this) {
            if (it != null) {
                if ("success" == it.status) {
                    aliOSSBean = it.body
                } else {
                    dismissDialog()
                    jumpLogin(it)
                }
            }
        }
        // Requested at startup so the credentials are likely present by the time a file is picked.
        audioModelXlViewModel.getAliOssBean()
        // Both sample buttons share one player through `playSound`, so tapping either one while
        // audio plays stops playback.
        binding.originTv.setOnClickListener { view ->
            playSound(SystemConstant.fileUrl("https://oss.media.example/power/image/yuansheng.m4a"),view)
        }
        binding.afterTv.setOnClickListener { view ->
            playSound(SystemConstant.fileUrl("https://oss.media.example/power/image/fuzhi.mp3"),view)
        }
        audioModelXlViewModel.setUserPhone()
    }

    /**
     * Reads `soundName`, which only the non-edit confirm path sets. The cost-confirmation path
     * relies on that having happened earlier.
     */
    private fun audioTrain() {
        showDialog()
        val soundTrainReq = SoundTrainReq()
        soundTrainReq.soundName = soundName
        soundTrainReq.soundOriginalUrl = audioUrl
        audioModelXlViewModel.audioTrain(soundTrainReq)
    }

    /**
     * Opens this package's all-files-access settings page. When the user returns, the `launcher`
     * callback runs.
     */
    private fun launchPermission() {
        val intent = Intent(
            ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
            Uri.parse("package:$packageName")
        )
        launcher.launch(intent)
    }

    /**
     * Both launchers are registered in `onCreate`, before any click can call `launch`.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>
    private lateinit var launcherResult: ActivityResultLauncher<Intent>

    /**
     * On Android 11 and later this always goes to the settings page. Older versions request both
     * storage permissions with code 100, and only when either one is missing.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            launchPermission()
        } else if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                100
            )
        }
    }

    /**
     * On older versions, access counts as granted unless either permission check reports DENIED.
     */
    private fun hasPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED)
        }
    }

    /**
     * Opens the picker when the first result, for READ_EXTERNAL_STORAGE, is granted. An empty
     * result array, as after a cancelled request, shows the storage toast instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isLocalAudio = !getImg
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = if (getImg) "image/*" else "audio/*"
            launcherResult.launch(intent)
        } else {
            ToastUtils.show(this, "请打开应用存储权限")
        }
    }

    /**
     * Called from the selection dialog. It sets the flag so the picked file gets the duration
     * check.
     */
    override fun localResource() {
        isLocalAudio = true
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "audio/*"
        launcherResult.launch(intent)
    }

    /**
     * The recorder's result reaches `launcherResult` with the flag false, so the duration check is
     * skipped.
     */
    override fun record() {
        isLocalAudio = false
        launcherResult.launch(Intent(this, AudioRecordActivity::class.java))
    }

    /**
     * Stops sample playback when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        stopPlay()
    }

    private fun stopPlay() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    /**
     * Acts as a toggle. If audio is playing, it stops and clears both buttons' selected state.
     * Otherwise the player is reset, loaded from the URL and prepared asynchronously, then started
     * and the tapped view marked selected once ready. Completion clears the selection.
     */
    private fun playSound(soundUrl: String, clickView: View) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            binding.originTv.isSelected = false
            binding.afterTv.isSelected = false
        } else {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(soundUrl)
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener { mp: MediaPlayer? ->
                mp?.start()
                clickView.isSelected = true
            }
            mediaPlayer.setOnCompletionListener { clickView.isSelected = false  }
        }
    }

    /**
     * Frees the player and lets the ViewModel release its own resources when the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        audioModelXlViewModel.release()
    }
}
