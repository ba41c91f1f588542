package com.briravia.zb

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.common.SPUtils
import com.briravia.zb.open.AssetToLocalStorage
import com.briravia.zb.open.LmGLSurfaceView
import com.briravia.zb.open.gles.draw.Clock
import com.briravia.zb.open.gles.draw.Font
import com.briravia.zb.open.gles.draw.Image
import com.briravia.zb.ui.activity.CameraActivity
import com.briravia.zb.viewmodel.CameraViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

@RunWith(RobolectricTestRunner::class)
class CameraSceneTest : AppTest() {

    /** The document picker's side: serves pictures of the app's cache dir by name. */
    class PickedPictures : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun picker() {
        Robolectric.setupContentProvider(PickedPictures::class.java, "test.picker")
    }

    /** A w×h PNG of one colour, offered by the picker under name. */
    private fun picture(name: String, w: Int, h: Int, rgb: Int): Pair<Uri, ByteArray> {
        fun chunk(out: DataOutputStream, type: String, data: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }
            out.writeInt(data.size); out.write(type.toByteArray()); out.write(data); out.writeInt(crc.value.toInt())
        }
        val header = ByteArrayOutputStream().also { DataOutputStream(it).run { writeInt(w); writeInt(h); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        val pixels = ByteArrayOutputStream().also { b ->
            DeflaterOutputStream(b).use { z ->
                repeat(h) { z.write(0); repeat(w) { z.write(byteArrayOf((rgb shr 16).toByte(), (rgb shr 8).toByte(), rgb.toByte())) } }
            }
        }
        val png = ByteArrayOutputStream().also { b ->
            DataOutputStream(b).run {
                write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
                chunk(this, "IHDR", header.toByteArray()); chunk(this, "IDAT", pixels.toByteArray()); chunk(this, "IEND", ByteArray(0))
            }
        }.toByteArray()
        File(app.cacheDir, name).writeBytes(png)
        return Uri.parse("content://test.picker/$name") to png
    }

    private val opened = mutableListOf<ActivityController<CameraActivity>>()

    private fun open(): Pair<CameraActivity, CameraViewModel> {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().also { opened.add(it) }.get()
        return activity to ViewModelProvider(activity)[CameraViewModel::class.java]
    }

    /** Closes the editors (their GL threads, layer timers and event subscriptions end with them). */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    private fun <T : View> view(activity: Activity, id: Int): T = activity.findViewById(id)

    private fun tile(list: RecyclerView, position: Int): View {
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** One frame of the view's renderer, run here as the GL thread would (GL calls do nothing under Robolectric). */
    private fun drawFrame(gl: LmGLSurfaceView) {
        val renderer = GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }.get(gl)
        (renderer as GLSurfaceView.Renderer).onDrawFrame(null)
    }

    private fun greenScreen() = AssetToLocalStorage.localFile(AssetToLocalStorage.GREEN_SCREEN)

    @Test
    fun sceneOfPictureClockAndTextSavedWithGreenScreenSwitched() {
        val phone = loggedInUser()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, vm) = open()
        assertTrue(shadowOf(activity).lastRequestedPermission == null)
        val gl = view<LmGLSurfaceView>(activity, R.id.gl_view)
        assertEquals("BG_1", (gl.mainBackground as Image).contentUrl)
        // the first opening turns the green screen on
        assertEquals(1, SPUtils.getInt(app, "lv_mu", 0))
        assertTrue(greenScreen().isFile)
        assertFalse(view<View>(activity, R.id.lvmu_iv).isSelected)
        waitFor { vm.ossRespInfo.value?.body != null }

        view<View>(activity, R.id.qianjin_iv).click()
        val images = view<RecyclerView>(activity, R.id.image_rv)
        tile(images, 0).click()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        assertEquals("image/*", pick.type)
        val (uri, png) = picture("poster.png", 40, 30, 0xE04060)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        waitFor { vm.fileUrl.value != null }
        val url = vm.fileUrl.value!!
        assertTrue(url.startsWith(TestBackend.server.url() + "/upload/$phone/"))
        assertArrayEquals(png, TestBackend.server.files.getByUrl(url))
        assertEquals(url, SPUtils.getString(app, uri.toString()))
        tile(images, 1).click()
        waitFor { gl.draws.size == 2 }
        assertEquals(url, (gl.draws[1] as Image).url)

        view<View>(activity, R.id.clock_rb).performClick()
        view<View>(activity, R.id.clock_1_iv).click()
        view<View>(activity, R.id.word_rb).performClick()
        view<EditText>(activity, R.id.content_et).setText("欢迎来到直播间")
        view<View>(activity, R.id.font_2).click()
        view<View>(activity, R.id.style_3).click()
        view<View>(activity, R.id.add_tv).click()
        assertEquals(listOf("图片背景", "图片贴纸1", "时钟贴纸1", "文字贴纸1"), gl.draws.map { it.name })
        val levels = view<RecyclerView>(activity, R.id.level_rv)
        assertEquals(3, levels.adapter!!.itemCount)

        view<View>(activity, R.id.lvmu_iv).click()
        assertEquals(2, SPUtils.getInt(app, "lv_mu", 0))
        assertFalse(greenScreen().exists())
        assertTrue(view<View>(activity, R.id.lvmu_iv).isSelected)

        drawFrame(gl)
        assertTrue(gl.draws.all { it.isReady })
        view<View>(activity, R.id.save_tv).click()
        waitFor { lastToast() == "保存成功" }
        val saved = TestBackend.server.user(phone).store["obs"] as JSONObject
        val draws = saved.getJSONArray("draws").toJavaList(JSONObject::class.java)
        assertEquals(listOf("IMAGE", "IMAGE", "CLOCK", "FONT"), draws.map { it.getString("type") })
        assertEquals(listOf(url), draws[1].getJSONArray("urls"))
        assertEquals("CLOCK_2", draws[2].getString("clockType"))
        assertEquals("欢迎来到直播间", draws[3].getString("text"))
        assertEquals("ATMOSPHERE", draws[3].getString("fontType"))
        assertEquals("COLOR_3", draws[3].getString("color"))
        assertTrue(draws[3].getString("source").isNotEmpty())
        val local = JSONObject.parseObject(SPUtils.getString(app, "local_lv_config")).getJSONArray("draws")
        assertEquals(uri.toString(), local.getJSONObject(1).getString("contentUrl"))
    }

    @Test
    fun savedSceneAndGreenScreenStateComeBackOnReopening() {
        loggedInUser()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (first, _) = open()
        view<View>(first, R.id.qianjin_iv).click()
        view<View>(first, R.id.clock_rb).performClick()
        view<View>(first, R.id.clock_iv).click()
        view<View>(first, R.id.word_rb).performClick()
        view<EditText>(first, R.id.content_et).setText("限时秒杀")
        view<View>(first, R.id.add_tv).click()
        view<View>(first, R.id.lvmu_iv).click()
        drawFrame(view(first, R.id.gl_view))
        view<View>(first, R.id.save_tv).click()
        waitFor { lastToast() == "保存成功" }

        val (again, _) = open()
        val gl = view<LmGLSurfaceView>(again, R.id.gl_view)
        val clock = gl.draws.filterIsInstance<Clock>().single()
        val font = gl.draws.filterIsInstance<Font>().single()
        assertEquals("限时秒杀", font.text)
        assertEquals(2, view<RecyclerView>(again, R.id.level_rv).adapter!!.itemCount)
        assertTrue(clock.isReady && font.isReady)
        // green screen stays off as switched
        assertTrue(view<View>(again, R.id.lvmu_iv).isSelected)
        assertFalse(greenScreen().exists())
        view<View>(again, R.id.lvmu_iv).click()
        assertTrue(greenScreen().isFile)
        assertEquals(1, SPUtils.getInt(app, "lv_mu", 0))
    }

    @Test
    fun cameraPermissionAskedOnOpeningAndBlankTextRefused() {
        loggedInUser()
        val (activity, _) = open()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission request denied", ShadowToast.getTextOfLatestToast())

        val gl = view<LmGLSurfaceView>(activity, R.id.gl_view)
        view<View>(activity, R.id.qianjin_iv).click()
        view<View>(activity, R.id.word_rb).performClick()
        view<EditText>(activity, R.id.content_et).setText("  \n ")
        view<View>(activity, R.id.add_tv).click()
        assertEquals("请输入文案", lastToast())
        assertEquals(1, gl.draws.size)
    }
}
