package com.briravia.zb.ui.activity

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.briravia.zb.R
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.VideoPathInfo
import com.briravia.zb.databinding.ActivityVideoSelectBinding
import com.briravia.zb.ui.adapter.VideoPathAdapter
import com.briravia.zb.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The looped video shown as the live picture: pick local videos (copied into the app's video
 * folder), list them newest first, play order, video sound and enable. All of it is kept in the
 * videoprovider's book rows, where the live run also writes the video volume (row -3).
 */
class VideoSelectActivity : BaseActivity(), VideoPathAdapter.ItemClickListener {

    companion object {
        val bookUri: Uri = Uri.parse("content://com.briravia.zb.videoprovider/book")
        /** "1" when the looped video is the live picture. */
        const val ENABLE = -1
        /** "1" random, "0" in turn. */
        const val PLAY_ORDER = -2
        /** The video volume, 0..1; the live run lowers and restores it. */
        const val SET_VOLUME = -3
    }

    private lateinit var binding: ActivityVideoSelectBinding
    private val adapter = VideoPathAdapter(this)
    private val pickVideos =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { copy(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backIv.setOnClickListener { finish() }
        binding.pathTv.text = videoDir().absolutePath
        binding.videoList.layoutManager = LinearLayoutManager(this)
        binding.videoList.adapter = adapter
        adapter.setItems(videos())
        showCount()
        binding.selectTv.setOnClickListener { pickVideos.launch(arrayOf("video/*")) }
        binding.clearTv.setOnClickListener {
            videos().forEach { File(it.path).delete() }
            contentResolver.delete(bookUri, "${BaseColumns._ID} >= 0", null)
            adapter.clear()
            showCount()
        }
        if (read(PLAY_ORDER) == "1") binding.randomRb.isChecked = true else binding.sortRb.isChecked = true
        binding.playRg.setOnCheckedChangeListener { _, id ->
            write(PLAY_ORDER, if (id == R.id.random_rb) "1" else "0")
        }
        binding.volumeSw.isChecked = (read(SET_VOLUME)?.toFloatOrNull() ?: 1f) > 0f
        binding.volumeSw.setOnCheckedChangeListener { _, on -> write(SET_VOLUME, if (on) "1.0" else "0.0") }
        binding.zbEnableSw.isChecked = read(ENABLE) == "1"
        binding.zbEnableSw.setOnCheckedChangeListener { _, on -> write(ENABLE, if (on) "1" else "0") }
    }

    private fun videoDir(): File =
        File(getExternalFilesDir(null) ?: filesDir, "video").apply { mkdirs() }

    /** The picked videos, newest first. */
    private fun videos(): MutableList<VideoPathInfo> {
        val list = ArrayList<VideoPathInfo>()
        contentResolver.query(bookUri, arrayOf("name"), "${BaseColumns._ID} >= 0", null,
            "${BaseColumns._ID} DESC")?.use {
            while (it.moveToNext()) list.add(VideoPathInfo(it.getString(0)))
        }
        return list
    }

    private fun read(id: Int): String? =
        contentResolver.query(bookUri, arrayOf("name"), "${BaseColumns._ID} = ?", arrayOf(id.toString()), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    private fun write(id: Int, value: String) {
        val values = ContentValues().apply {
            put(BaseColumns._ID, id)
            put("name", value)
        }
        if (contentResolver.update(bookUri, values, "${BaseColumns._ID} = ?", arrayOf(id.toString())) == 0) {
            contentResolver.insert(bookUri, values)
        }
    }

    private fun showCount() {
        binding.countTv.text = "${adapter.itemCount}个视频"
    }

    /** Copies each picked video into the video folder, one after the other, showing the progress. */
    private fun copy(uris: List<Uri>) {
        if (uris.isEmpty()) return
        binding.progressBar.progress = 0
        binding.percentTv.text = "0%"
        binding.progressGroup.visibility = View.VISIBLE
        lifecycleScope.launch {
            uris.forEachIndexed { i, uri ->
                val file = withContext(Dispatchers.IO) {
                    copyOne(uri) { percent -> runOnUiThread { showProgress((i * 100 + percent) / uris.size) } }
                }
                if (file == null) {
                    ToastUtils.show(this@VideoSelectActivity, "视频复制失败")
                } else {
                    contentResolver.insert(bookUri, ContentValues().apply { put("name", file.absolutePath) })
                    adapter.addItem(VideoPathInfo(file.absolutePath))
                }
            }
            binding.videoList.scrollToPosition(0)
            binding.progressGroup.visibility = View.GONE
            showCount()
        }
    }

    private fun showProgress(percent: Int) {
        binding.progressBar.progress = percent
        binding.percentTv.text = "$percent%"
    }

    private fun copyOne(uri: Uri, onProgress: (Int) -> Unit): File? = try {
        var name: String? = null
        var total = -1L
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use {
                if (it.moveToFirst()) {
                    name = it.getString(0)
                    if (!it.isNull(1)) total = it.getLong(1)
                }
            }
        name = (name ?: uri.lastPathSegment ?: "video.mp4").substringAfterLast('/').substringAfterLast(':')
        val target = File(videoDir(), "${System.currentTimeMillis()}_$name")
        contentResolver.openInputStream(uri)!!.use { input ->
            target.outputStream().use { output ->
                val buffer = ByteArray(64 * 1024)
                var done = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    if (total > 0) onProgress((done * 100 / total).toInt())
                }
            }
        }
        onProgress(100)
        target
    } catch (e: Exception) {
        null
    }

    override fun playClick(item: VideoPathInfo) {
        val uri = FileProvider.getUriForFile(this, "com.briravia.zb.fileprovider", File(item.path))
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show(this, "没有可以播放视频的应用")
        }
    }

    override fun deleteClick(item: VideoPathInfo) {
        contentResolver.delete(bookUri, "${BaseColumns._ID} >= 0 AND name = ?", arrayOf(item.path))
        File(item.path).delete()
        adapter.deleteItem(item)
        showCount()
    }

    override fun itemClick(item: VideoPathInfo) {
        binding.pathTv.text = item.path
    }
}
