package com.briravia.zb

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.stub.Speech
import com.briravia.zb.ui.activity.AudioModelActivity
import com.briravia.zb.ui.activity.AudioXlActivity
import com.briravia.zb.viewmodel.AudioModelXlViewModel
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.AudioSelectDialog
import com.briravia.zb.widget.AudioTryDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VoicesTest : AppTest() {

    /** The document picker's side: serves files of the app's cache dir by name. */
    class PickedFiles : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun getType(uri: Uri) = "audio/wav"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
                addRow(arrayOf<Any>(file(uri).name, file(uri).length()))
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun picker() {
        Robolectric.setupContentProvider(PickedFiles::class.java, "test.picker")
    }

    /** A WAV recording of seconds length made here, offered by the picker (the device can't decode it, so its length is told to the media shadow). */
    private fun pickable(name: String, seconds: Int): Pair<Uri, ByteArray> {
        val wav = Speech.wav("x".repeat(seconds * 1000 / Speech.CHAR_MS), 150.0)
        File(app.cacheDir, name).writeBytes(wav)
        val uri = Uri.parse("content://test.picker/$name")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
            MediaMetadataRetriever.METADATA_KEY_DURATION, Speech.durationMs(wav).toString())
        return uri to wav
    }

    private fun clickIn(activity: FragmentActivity, dialog: Class<out DialogFragment>, id: Int, text: String? = null) {
        waitFor { activity.supportFragmentManager.fragments.any { dialog.isInstance(it) && it.view != null } }
        val view = activity.supportFragmentManager.fragments.last { dialog.isInstance(it) }.requireView()
        text?.let { view.findViewById<EditText>(R.id.msg_et).setText(it) }
        view.findViewById<View>(id).click()
    }

    /** Opens the clone screen, picks the file and waits for its upload; returns the screen and its view model. */
    private fun pickAndUpload(intent: Intent, uri: Uri, name: String): Pair<AudioXlActivity, AudioModelXlViewModel> {
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val xl = Robolectric.buildActivity(AudioXlActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(xl)[AudioModelXlViewModel::class.java]
        waitFor { vm.ossRespInfo.value != null }
        xl.findViewById<EditText>(R.id.name_et).setText(name)
        xl.findViewById<View>(R.id.audio_upload_tv).click()
        clickIn(xl, AudioSelectDialog::class.java, R.id.local_tv)
        val pick = shadowOf(xl).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        shadowOf(xl).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        return xl to vm
    }

    private fun voices(phone: String): List<JSONObject> = TestBackend.server.user(phone).list("voices")

    /** Runs the main looper 3 s on (the try-listen poll waits that long) until cond holds. */
    private fun pollFor(cond: () -> Boolean) = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        cond()
    }

    private fun row(list: RecyclerView, id: Int): View {
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(id)
    }

    @Test
    fun voiceClonedFromFileListenedConfirmedDeleted() {
        val phone = loggedInUser()
        TestBackend.server.user(phone).soundValue = 1
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val model = Robolectric.buildActivity(AudioModelActivity::class.java).setup().get()
        val startTv = waitForView(model, R.id.start_tv)
        startTv.click()
        val xlIntent = shadowOf(model).peekNextStartedActivityForResult().intent

        val (uri, wav) = pickable("my-voice.wav", 12)
        val (xl, vm) = pickAndUpload(xlIntent, uri, "小美")
        waitFor { vm.fileUrl.value != null }
        assertTrue(vm.fileUrl.value!!.startsWith(TestBackend.server.url() + "/upload/$phone/"))
        assertArrayEquals(wav, TestBackend.server.files.getByUrl(vm.fileUrl.value))
        xl.findViewById<View>(R.id.confirm_button).click()
        waitFor { lastToast() == "保存成功" }
        assertEquals(Activity.RESULT_OK, shadowOf(xl).resultCode)
        assertEquals(0, TestBackend.server.user(phone).soundValue)
        waitFor { voices(phone).single().getString("state") == "ready" }

        shadowOf(model).receiveResult(xlIntent, Activity.RESULT_OK, null)
        val list = model.findViewById<RecyclerView>(R.id.recycler_view)
        row(list, R.id.after_tv).click()
        clickIn(model, AudioTryDialog::class.java, R.id.confirm_tv, "欢迎来到直播间")
        pollFor { row(list, R.id.after_tv).isSelected }
        val clipUrl = model.audioModelViewModel.voiceRespInfo.value!!.body!!.videoUrl
        assertEquals(DataSource.toDataSource(clipUrl), players.last().dataSource)
        val clip = OkHttpClient().newCall(Request.Builder().url(clipUrl).build()).execute().use { it.body!!.bytes() }
        assertEquals(7L * Speech.CHAR_MS, Speech.durationMs(clip))

        row(list, R.id.confirm_button).click()
        clickIn(model, AlertDialog::class.java, R.id.confirm_tv)
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.confirm_button) == null }
        assertEquals("confirmed", voices(phone).single().getString("state"))

        val check = row(list, R.id.checkbox)
        check.isPressed = true       // the row takes only a user's tick
        check.performClick()
        model.findViewById<View>(R.id.delete_tv).click()
        clickIn(model, AlertDialog::class.java, R.id.confirm_tv)
        waitFor { voices(phone).isEmpty() && startTv.isShown }
    }

    private fun waitForView(activity: Activity, id: Int): View {
        waitFor { activity.findViewById<View>(id)?.isShown == true }
        return activity.findViewById(id)
    }

    @Test
    fun cloneRefusedForShortClipOrWithoutVoiceCredits() {
        val phone = loggedInUser()
        val intent = Intent(app, AudioXlActivity::class.java)
        val (short, _) = pickable("short.wav", 9)
        val (xl, vm) = pickAndUpload(intent, short, "短的")
        waitFor { lastToast() == "音频时长不能小于10秒，请重新选择" }
        assertNull(vm.fileNameResp.value)
        xl.findViewById<View>(R.id.confirm_button).click()
        assertEquals("请选择声音", lastToast())

        val (long, _) = pickable("long.wav", 10)
        val (xl2, vm2) = pickAndUpload(intent, long, "没有次数")
        waitFor { vm2.fileUrl.value != null }
        xl2.findViewById<View>(R.id.confirm_button).click()
        waitFor { lastToast() == "声音克隆次数不足，请先兑换" }
        assertTrue(voices(phone).isEmpty())
    }
}
