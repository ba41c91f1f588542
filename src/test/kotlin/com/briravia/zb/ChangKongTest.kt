package com.briravia.zb

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.stub.ModelRoutes
import com.briravia.zb.stub.Speech
import com.briravia.zb.ui.activity.ChangKongActivity
import com.briravia.zb.ui.activity.MxListActivity
import com.briravia.zb.ui.fragment.ChangkongAnswerFragment
import com.briravia.zb.ui.fragment.ChangkongAudioFragment
import com.briravia.zb.ui.fragment.ChangkongBGMFragment
import com.briravia.zb.ui.fragment.ChangkongFragment
import com.briravia.zb.ui.fragment.ChangkongGoodsFragment
import com.briravia.zb.ui.fragment.ChangkongHDFragment
import com.briravia.zb.ui.fragment.ChangkongZhuboFragment
import com.briravia.zb.viewmodel.ChangKongBGMViewModel
import com.briravia.zb.viewmodel.ChangKongZhuboViewModel
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.AudioDialog
import com.briravia.zb.widget.ChangKongDialog
import com.briravia.zb.widget.ChangKongHDDialog
import com.briravia.zb.widget.ChangkongBdLinkDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChangKongTest : AppTest() {

    private lateinit var phone: String
    private lateinit var opened: Intent
    private val lines = listOf("欢迎来到直播间", "这条裙子很透气")

    @Before
    fun picker() {
        Robolectric.setupContentProvider(VoicesTest.PickedFiles::class.java, "test.picker")
    }

    private fun model(): JSONObject = TestBackend.server.user(phone).list<JSONObject>("models").single()

    private fun items(name: String) = model().getJSONArray(name) ?: emptyList<Any>()

    /** Logs in, creates a model against the stand-in and opens its live control from the model list on page. */
    private fun open(page: Int): ChangKongActivity {
        phone = loggedInUser()
        val voice = ModelRoutes.addReadyVoice(TestBackend.server, phone, "小美")
        TestBackend.server.grantCredits(phone, 10)
        backendPost("/ai/modle/save", JSONObject(mapOf("modleName" to "连衣裙", "modleContent" to lines.joinToString("\n"),
            "soundId" to voice)), CommonInfo.getUserToken()!!)
        val list = Robolectric.buildActivity(MxListActivity::class.java).setup().get()
        list.findViewById<RecyclerView>(R.id.recycler_view).row(0).findViewById<View>(R.id.mx_ku_edit_iv).click()
        opened = shadowOf(list).nextStartedActivity
        return reopen(page)
    }

    private fun reopen(page: Int): ChangKongActivity {
        val ck = Robolectric.buildActivity(ChangKongActivity::class.java, opened).setup().get()
        ck.findViewById<ViewPager2>(R.id.view_page).setCurrentItem(page, false)
        return ck
    }

    private inline fun <reified T : Fragment> page(activity: ChangKongActivity): T {
        waitFor { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }

    private inline fun <reified T : DialogFragment> dialog(parent: Fragment): View {
        waitFor { parent.childFragmentManager.fragments.any { it is T && it.view != null && !it.isRemoving } }
        return parent.childFragmentManager.fragments.last { it is T }.requireView()
    }

    private fun confirmAlert(parent: Fragment) = dialog<AlertDialog>(parent).findViewById<View>(R.id.confirm_tv).click()

    private fun RecyclerView.row(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)

    @Test
    fun interactionRepliesAreAddedWithAVariableEditedAndDeleted() {
        val hd = page<ChangkongHDFragment>(open(0))
        val rv = hd.list(R.id.recycler_view)
        hd.requireView().findViewById<View>(R.id.add_tv).click()
        val add = dialog<ChangKongHDDialog>(hd)
        add.findViewById<View>(R.id.confirm_tv).click()
        assertEquals("内容不能为空", lastToast())

        add.findViewById<Spinner>(R.id.spinner).setSelection(3)          // 送礼
        waitFor { (add.findViewById<Spinner>(R.id.put_spinner).adapter?.count ?: 0) == 4 }
        add.findViewById<Spinner>(R.id.put_spinner).setSelection(1)      // 礼物名称
        shadowOf(Looper.getMainLooper()).idle()
        val msg = add.findViewById<EditText>(R.id.msg_et)
        msg.setText("谢谢送的")
        msg.setSelection(4)
        add.findViewById<View>(R.id.put_iv).click()
        add.findViewById<View>(R.id.confirm_tv).click()
        waitFor { rv.adapter!!.itemCount == 1 }
        assertEquals("送礼", rv.row(0).text(R.id.type_tv))
        val action = items("actions").single() as JSONObject
        assertEquals("Gift", action.getString("type"))
        assertEquals("谢谢送的{礼物名称}", action.getString("content"))

        rv.row(0).findViewById<View>(R.id.edit_iv).click()
        val edit = dialog<ChangKongHDDialog>(hd)
        assertEquals("送礼", edit.text(R.id.config_tv))
        assertEquals("谢谢送的{礼物名称}", edit.text(R.id.msg_et))
        edit.type(R.id.msg_et, "谢谢{触发用户}的{礼物名称}")
        edit.findViewById<View>(R.id.confirm_tv).click()
        waitFor { rv.row(0).text(R.id.hs_name_tv) == "谢谢{触发用户}的{礼物名称}" }
        assertEquals("谢谢{触发用户}的{礼物名称}", action.getString("content"))

        rv.row(0).findViewById<View>(R.id.delete_iv).click()
        confirmAlert(hd)
        waitFor { rv.adapter!!.itemCount == 0 }
        assertTrue(items("actions").isEmpty())
    }

    @Test
    fun textMessagesAreAddedEditedAndDeleted() {
        val page = page<ChangkongFragment>(open(1))
        val rv = page.list(R.id.recycler_view)
        page.requireView().findViewById<View>(R.id.add_tv).click()
        val add = dialog<ChangKongDialog>(page)
        add.type(R.id.msg_et, "  ")
        add.findViewById<View>(R.id.confirm_tv).click()
        assertEquals("事件内容不能为空", lastToast())
        add.type(R.id.msg_et, "有想要的扣1")
        assertEquals("6/50", add.text(R.id.count_tv))
        add.findViewById<View>(R.id.confirm_tv).click()
        waitFor { rv.adapter!!.itemCount == 1 }

        rv.row(0).findViewById<View>(R.id.edit_iv).click()
        val edit = dialog<ChangKongDialog>(page)
        assertEquals("有想要的扣1", edit.text(R.id.msg_et))
        edit.type(R.id.msg_et, "喜欢的点个关注")
        edit.findViewById<View>(R.id.confirm_tv).click()
        waitFor { rv.row(0).text(R.id.hs_name_tv) == "喜欢的点个关注" }
        assertEquals("喜欢的点个关注", (items("events").single() as JSONObject).getString("eventContext"))

        rv.row(0).findViewById<View>(R.id.delete_iv).click()
        confirmAlert(page)
        waitFor { rv.adapter!!.itemCount == 0 }
        assertTrue(items("events").isEmpty())
    }

    @Test
    fun productCardNumbersAreSetPerLineAndSavedTogether() {
        val page = page<ChangkongGoodsFragment>(open(2))
        val rv = page.list(R.id.recycler_view)
        waitFor { rv.adapter!!.itemCount == 2 }
        assertEquals(lines[1], rv.row(1).text(R.id.hs_name_tv))
        rv.row(1).findViewById<View>(R.id.setting_tv).click()
        val link = dialog<ChangkongBdLinkDialog>(page)
        assertEquals("话术2商品配置", link.text(R.id.title_tv))
        link.findViewById<View>(R.id.confirm_tv).click()
        assertEquals("数字不能为空噢~", lastToast())
        link.type(R.id.msg_et, "3")
        link.findViewById<View>(R.id.confirm_tv).click()
        waitFor { rv.row(1).text(R.id.goods_tv) == "3号链接" }
        assertEquals(View.GONE, rv.row(0).findViewById<View>(R.id.goods_tv).visibility)

        page.requireView().findViewById<View>(R.id.save_tv).click()
        waitFor { lastToast() == "保存成功" }
        val chats = model().getJSONArray("chats")
        assertNull(chats.getJSONObject(0).get("chatNum"))
        assertEquals(3, chats.getJSONObject(1).getIntValue("chatNum"))
    }

    @Test
    fun aVoiceIsAddedAfterTheCostConfirmAndItsLinesAreSynthesised() {
        val ck = open(3)
        val other = ModelRoutes.addReadyVoice(TestBackend.server, phone, "阿强")
        val page = page<ChangkongAudioFragment>(ck)
        val grid = page.list(R.id.recycle_grid_view)
        waitFor { grid.adapter!!.itemCount == 2 }
        assertEquals("小美", grid.row(1).text(R.id.name_tv))

        /** Opens the add dialog, picks the voice at position and confirms; returns the dialog's view. */
        fun addVoice(position: Int): View {
            grid.row(0).performClick()
            val d = dialog<AudioDialog>(page)
            d.findViewById<RecyclerView>(R.id.recycle_grid_view).row(position).performClick()
            d.findViewById<View>(R.id.confirm_tv).click()
            return d
        }
        addVoice(1)
        waitFor { lastToast() == "次数不足，请先充值" }
        assertEquals(1, model().getJSONArray("soundIds").size)

        TestBackend.server.grantCredits(phone, 5)
        addVoice(1)
        val audioDialog = page.childFragmentManager.fragments.last { it is AudioDialog }
        assertTrue(dialog<AlertDialog>(audioDialog).text(R.id.msg_tv).contains("消耗2次数"))
        confirmAlert(audioDialog)
        waitFor { lastToast() == "添加成功" && grid.adapter!!.itemCount == 3 }
        assertEquals(3, TestBackend.server.user(phone).value)
        waitFor { !model().getJSONArray("synthesising").contains(other) }
        val clips = model().getJSONObject("clips").getJSONArray(other.toString())
        val made = clips.map { Speech.durationMs(TestBackend.server.files.getByUrl(it as String)) }
        assertEquals(model().getJSONArray("chats").map { ((it as JSONObject).getJSONArray("packets")[0] as String).length * Speech.CHAR_MS.toLong() }, made)

        addVoice(0)
        waitFor { lastToast() == "该声音已添加" }
        assertTrue(page.childFragmentManager.fragments.any { it is AudioDialog && !it.isRemoving })
        assertEquals(3, TestBackend.server.user(phone).value)

        // A voice deleted elsewhere leaves the grid on the next refresh.
        backendPost("/ai/sound/v5/dels", JSONObject(mapOf("soundIds" to listOf(other))), CommonInfo.getUserToken()!!)
        page.addAudio()
        waitFor { grid.adapter!!.itemCount == 2 }
        assertEquals("小美", grid.row(1).text(R.id.name_tv))
    }

    /** A WAV file made here, offered by the picker. */
    private fun pickable(name: String, text: String): Pair<Uri, ByteArray> {
        val wav = Speech.wav(text, 150.0)
        File(RuntimeEnvironment.getApplication().cacheDir, name).writeBytes(wav)
        return Uri.parse("content://test.picker/$name") to wav
    }

    private fun pick(ck: ChangKongActivity, result: Intent) {
        val request = shadowOf(ck).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("audio/*", request.type)
        shadowOf(ck).receiveResult(request, Activity.RESULT_OK, result)
    }

    @Test
    fun anchorVoiceFilesAreUploadedPlayedAndDeleted() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 0) }
        val ck = open(4)
        val page = page<ChangkongZhuboFragment>(ck)
        val rv = page.list(R.id.ai_recycle_view)
        val (a, wavA) = pickable("开场.wav", "大家好欢迎")
        val (b, wavB) = pickable("收尾.wav", "下次再见")
        waitFor { ViewModelProvider(page)[ChangKongZhuboViewModel::class.java].ossRespInfo.value != null }
        page.requireView().findViewById<View>(R.id.add_tv).click()
        pick(ck, Intent().apply { clipData = ClipData.newRawUri("", a).apply { addItem(ClipData.Item(b)) } })
        waitFor { lastToast() == "添加成功" && rv.adapter!!.itemCount == 2 }
        val files = items("files").map { it as JSONObject }
        assertEquals(listOf("开场.wav", "收尾.wav"), files.map { it.getString("fileName") })
        assertArrayEquals(wavA, TestBackend.server.files.getByUrl(files[0].getString("fileUrl")))
        assertArrayEquals(wavB, TestBackend.server.files.getByUrl(files[1].getString("fileUrl")))
        assertTrue(files[0].getString("fileUrl").startsWith(TestBackend.server.url() + "/upload/$phone/"))

        val play = rv.row(0).findViewById<View>(R.id.mx_ku_edit_iv)
        play.click()
        waitFor { rv.row(0).findViewById<View>(R.id.mx_ku_edit_iv).isSelected }
        assertEquals(DataSource.toDataSource(files[0].getString("fileUrl")), players.last().dataSource)

        rv.row(1).findViewById<View>(R.id.mx_ku_delete_iv).click()
        confirmAlert(page)
        waitFor { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("开场.wav"), items("files").map { (it as JSONObject).getString("fileName") })
    }

    @Test
    fun backgroundMusicIsUploadedAndBatchDeletedFromTheMenu() {
        val ck = open(5)
        val page = page<ChangkongBGMFragment>(ck)
        val rv = page.list(R.id.ai_recycle_view)
        val (uri, wav) = pickable("背景", "啦啦啦啦")
        waitFor { ViewModelProvider(page)[ChangKongBGMViewModel::class.java].ossRespInfo.value != null }
        page.requireView().findViewById<View>(R.id.add_tv).click()
        pick(ck, Intent().setData(uri))
        waitFor { rv.adapter!!.itemCount == 1 }
        val file = items("bgms").single() as JSONObject
        assertEquals("背景.mp3", file.getString("fileName"))
        assertArrayEquals(wav, TestBackend.server.files.getByUrl(file.getString("fileUrl")))
        assertTrue(items("files").isEmpty())

        shadowOf(ck).clickMenuItem(R.id.batch_delete)
        shadowOf(ck).clickMenuItem(R.id.delete_tv)
        assertEquals("请勾选删除项", lastToast())
        shadowOf(ck).clickMenuItem(R.id.select_all)
        shadowOf(ck).clickMenuItem(R.id.delete_tv)
        confirmAlert(page)
        waitFor { rv.adapter!!.itemCount == 0 }
        assertTrue(items("bgms").isEmpty())
    }

    @Test
    fun theQaGuideIsEditedSavedAndShownAgain() {
        val page = page<ChangkongAnswerFragment>(open(6))
        val view = page.requireView()
        val content = view.findViewById<EditText>(R.id.content_et)
        waitFor { !page.childFragmentManager.fragments.any { it.isAdded } }
        assertFalse(content.isEnabled)
        view.findViewById<View>(R.id.edit_tv).click()
        assertTrue(content.isEnabled)
        content.setText("发货时间：下单后48小时内")
        assertEquals("13/1000", view.text(R.id.word_count_tv))
        view.findViewById<View>(R.id.save_tv).click()
        waitFor { lastToast() == "保存成功" }
        assertFalse(content.isEnabled)
        assertEquals("发货时间：下单后48小时内", model().getString("summ"))

        val again = page<ChangkongAnswerFragment>(reopen(6)).requireView()
        waitFor { again.text(R.id.content_et) == "发货时间：下单后48小时内" }
    }
}
