package com.briravia.zb

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.common.SPUtils
import com.briravia.zb.stub.LiveRoutes
import com.briravia.zb.stub.ModelRoutes
import com.briravia.zb.stub.Speech
import com.briravia.zb.ui.activity.ZbActivity
import com.briravia.zb.ui.activity.ZbConfigActivity
import com.briravia.zb.ui.activity.ZbConfigViewModel
import com.briravia.zb.ui.fragment.HdMsgFragment
import com.briravia.zb.ui.zb.ZbFragment
import com.briravia.zb.util.BigBinder
import com.briravia.zb.util.dy.MsgWorkerUtils
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.BindDYDialog
import com.briravia.zb.widget.HdConfigDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class LiveTest : AppTest() {

    private lateinit var phone: String
    /** Every file the app's media players were handed, in order. */
    private val played: MutableList<DataSource> = Collections.synchronizedList(mutableListOf())

    private val lines = listOf(
        "欢迎来到直播间，今天给大家带来一款保温杯。", "这款保温杯是双层不锈钢的，保温十二个小时。",
        "杯盖是一键弹开的设计，单手就能打开喝水。", "容量有五百毫升，上班出门带着都很方便。",
        "今天直播间下单还送一个杯套，数量有限。", "喜欢的家人们点点关注，有问题评论区问我。")

    @Before
    fun player() {
        ShadowMediaPlayer.setMediaInfoProvider {
            played.add(it)
            ShadowMediaPlayer.MediaInfo(200, 0)
        }
    }

    /** A logged-in user with credits, a cloned voice and a trained model of six script lines. */
    private fun userWithModel(credits: Int) {
        phone = loggedInUser()
        TestBackend.server.grantCredits(phone, 10 + credits)
        val soundId = ModelRoutes.addReadyVoice(TestBackend.server, phone, "主播小美")
        val token = CommonInfo.getUserToken()!!
        backendPost("/ai/modle/save", JSONObject(mapOf("modleName" to "保温杯", "soundId" to soundId,
            "modleContent" to lines.joinToString("\n"))), token)
        waitFor {
            backendPost("/ai/modle/list", JSONObject(), token).getJSONArray("body").getJSONObject(0)
                .getString("trainStatus") == "2"
        }
    }

    /** Runs the main looper, its clock advancing 100 ms a step, until cond holds (at most 20 s). */
    private fun playFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** ZbConfigActivity for douyin → "next" → the ZbActivity it opens, started. */
    private fun startLive(): ActivityController<ZbActivity> {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            app.packageName + "/com.google.android.accessibility.selecttospeak.SelectToSpeakService")
        val config = Robolectric.buildActivity(ZbConfigActivity::class.java,
            Intent(app, ZbConfigActivity::class.java).putExtra("platform", "douyin")).setup().get()
        waitFor { config.findViewById<RecyclerView>(R.id.fubo_recycler_view).adapter!!.itemCount > 0 }
        config.findViewById<View>(R.id.next_tv).click()
        waitFor { config.isFinishing }
        val intent = shadowOf(config).nextStartedActivity
        assertEquals(ZbActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ZbActivity::class.java, intent).setup()
    }

    private fun taskId(zb: ZbActivity) =
        (zb.intent.getBundleExtra("zb_info")!!.getBinder("big_binder") as BigBinder).data!!.taskId!!

    /** The texts of the chat tab, newest first. */
    private fun chat(zb: ZbActivity): List<String> {
        val rv = zb.supportFragmentManager.fragments.first { it is HdMsgFragment }.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = rv.adapter!!
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.msg_tv).text.toString()
        }
    }

    /** A viewer's comment on the Douyin live screen, handed to the accessibility service. */
    private fun comment(nick: String, text: String) = showWindow("com.ss.android.ugc.aweme", *douyinWindow("$nick：$text"))

    private fun <T : DialogFragment> dialogIn(f: Fragment, type: Class<T>): View {
        waitFor { f.childFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        return f.childFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    @Test
    fun bindAndUnbindDouyinAccount() {
        phone = loggedInUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.supportFragmentManager.primaryNavigationFragment != null }
        main.findViewById<View>(R.id.navigation_zb).performClick()
        waitFor { main.findViewById<View>(R.id.start01_ub) != null }
        val zb = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it is ZbFragment }
        main.findViewById<View>(R.id.start01_ub).click()
        val qr = dialogIn(zb, BindDYDialog::class.java).findViewById<TextView>(R.id.ercode_cont)
        waitFor { qr.text.startsWith("https://") }
        LiveRoutes.confirmQr(qr.text.toString(), "70001")
        waitFor { CommonInfo.getBindInfo()?.contains("70001") == true }
        assertTrue(CommonInfo.getBindInfo()!!.contains("\"type\":\"zy\""))
        assertEquals("解绑", main.findViewById<TextView>(R.id.start01_ub).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.start01_tv).visibility)

        main.findViewById<View>(R.id.start01_ub).click()
        dialogIn(zb, AlertDialog::class.java).findViewById<View>(R.id.confirm_tv).click()
        waitFor { CommonInfo.getBindInfo().isNullOrEmpty() }
        assertEquals("去绑定", main.findViewById<TextView>(R.id.start01_ub).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.start01_tv).visibility)
    }

    @Test
    fun settingsAreKeptAndGoIntoTheTask() {
        userWithModel(5)
        val app = RuntimeEnvironment.getApplication()
        val config = Robolectric.buildActivity(ZbConfigActivity::class.java,
            Intent(app, ZbConfigActivity::class.java).putExtra("platform", "douyin")).setup().get()
        config.findViewById<View>(R.id.hd_config_iv).click()
        waitFor { config.supportFragmentManager.fragments.any { it is HdConfigDialog && it.view != null } }
        val dialog = config.supportFragmentManager.fragments.first { it is HdConfigDialog }.requireView()
        dialog.findViewById<android.widget.RadioButton>(R.id.suiji_rb).isChecked = true
        dialog.findViewById<android.widget.EditText>(R.id.welcom_et).setText("45")
        dialog.findViewById<View>(R.id.confirm_tv).click()
        assertEquals(45, SPUtils.getInt(app, HdConfigDialog.WELCOME_TIME, 0))
        assertEquals(2, SPUtils.getInt(app, ZbConfigViewModel.AI_JIANGJIE_TYPE, 0))

        val zb = startLive()
        val setting = LiveRoutes.setting(TestBackend.server, phone, taskId(zb.get()))
        assertEquals(2, setting.getIntValue("playStrategy"))
        assertEquals(45, setting.getIntValue("memberInterval"))
        zb.get().findViewById<View>(R.id.zb_stop_iv).click()
        waitFor { zb.get().isFinishing }
    }

    @Test
    fun switchingToAModelWhoseVoiceIsGoneAsksForAVoice() {
        userWithModel(15)
        val token = CommonInfo.getUserToken()!!
        val gone = ModelRoutes.addReadyVoice(TestBackend.server, phone, "主播小丽")
        backendPost("/ai/modle/save", JSONObject(mapOf("modleName" to "杯套", "soundId" to gone,
            "modleContent" to lines[0])), token)
        waitFor {
            backendPost("/ai/modle/list", JSONObject(), token).getJSONArray("body").getJSONObject(1)
                .getString("trainStatus") == "2"
        }
        backendPost("/ai/sound/v5/dels", JSONObject(mapOf("soundIds" to listOf(gone))), token)
        val app = RuntimeEnvironment.getApplication()
        val config = Robolectric.buildActivity(ZbConfigActivity::class.java,
            Intent(app, ZbConfigActivity::class.java).putExtra("platform", "douyin")).setup().get()
        val voices = config.findViewById<RecyclerView>(R.id.recycler_view)
        val shown = System.currentTimeMillis()
        waitFor { voices.adapter!!.itemCount == 1 && System.currentTimeMillis() - shown > 1000 }
        config.findViewById<android.widget.Spinner>(R.id.action_bar_spinner).setSelection(1)
        waitFor { voices.adapter!!.itemCount == 0 }
        config.findViewById<View>(R.id.next_tv).click()
        assertEquals("请选择主播", lastToast())
        assertFalse(config.isFinishing)
    }

    @Test
    fun viewerCommentIsAnsweredAndPacketsPlayInTurn() {
        userWithModel(200)
        val token = CommonInfo.getUserToken()!!
        val modelId = backendPost("/ai/modle/list", JSONObject(), token).getJSONArray("body").getJSONObject(0).get("modleId")
        backendPost("/ai/modle/action/add", JSONObject(mapOf("modleId" to modelId, "type" to "Member",
            "context" to "欢迎{触发用户}来到直播间")), token)
        val zb = startLive().get()
        waitFor { zb.zbCreateViewModel.canPlay.value == true && MsgWorkerUtils.msgWorker != null }
        zb.findViewById<View>(R.id.zb_pause_iv).click()
        // Script packets play one after another, each once before any repeats.
        playFor { played.distinct().size >= 6 }
        assertEquals(6, played.take(6).distinct().size)

        comment("小王", "这个杯子能保温多久？")
        playFor { chat(zb).size >= 2 }
        val answer = chat(zb).first()
        assertEquals("这个杯子能保温多久？", chat(zb).last())
        val sent = LiveRoutes.interactions(TestBackend.server, phone, taskId(zb)).first { it.getString("textType") == "Chat" }
        assertEquals("小王", sent.getString("userNickName"))
        assertTrue(answer.isNotEmpty())
        // The answer's clip reached the player.
        val clip = File(zb.filesDir, "temp").listFiles()!!.first { it.readBytes().contentEquals(Speech.wav(answer, 0.0)) }
        assertEquals(DataSource.toDataSource(clip.absolutePath), played.last())


        // A viewer entering is greeted by name, in the reply the interaction dialog wrote.
        showWindow("com.ss.android.ugc.aweme", *douyinWindow("阿花 来了"))
        val greeting = Speech.wav("欢迎阿花来到直播间", 0.0)
        playFor { File(zb.filesDir, "temp").listFiles()!!.any { it.readBytes().contentEquals(greeting) } }

        zb.findViewById<View>(R.id.zb_stop_iv).click()
        waitFor { zb.isFinishing }
    }

    @Test
    fun clientModeAsksTheChatModelForScriptVariants() {
        // 1: the Ark (volcengine) SDK, 2: the DashScope SDK, each at the conf's baseUrl.
        for ((type, sdk) in listOf(1 to "ark: ", 2 to "dashscope: ")) {
            userWithModel(20)
            LiveRoutes.clientMode(TestBackend.server, phone, type)
            val controller = startLive()
            val zb = controller.get()
            waitFor { zb.zbCreateViewModel.canPlay.value == true }
            zb.findViewById<View>(R.id.zb_pause_iv).click()
            playFor { LiveRoutes.llmCalls().any { c -> c.startsWith(sdk) && lines.any { c.contains(it.take(8)) } } }
            // The model's reply goes to the backend as the new take of the packet.
            playFor {
                LiveRoutes.interactions(TestBackend.server, phone, taskId(zb))
                    .any { it.getString("textType") == "AI_Chat" && !it.getString("quest").isNullOrEmpty() }
            }
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun zeroCreditsStopTheLoop() {
        userWithModel(1)
        val zb = startLive().get()
        waitFor { zb.zbCreateViewModel.canPlay.value == true && MsgWorkerUtils.msgWorker != null }
        comment("小李", "有优惠吗？")
        waitFor { lastToast() == LiveRoutes.NO_FUNDS }
        val sent = LiveRoutes.interactions(TestBackend.server, phone, taskId(zb)).size
        comment("小张", "还有货吗？")
        Thread.sleep(2000)
        assertEquals(sent, LiveRoutes.interactions(TestBackend.server, phone, taskId(zb)).size)
    }

    @Test
    fun floatingWindowPlaysPausesAndLeadsBackToTheApp() {
        userWithModel(20)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val controller = startLive()
        val zb = controller.get()
        assertTrue(com.lzf.easyfloat.EasyFloat.isShow())
        val float = com.lzf.easyfloat.EasyFloat.getFloatView()!!
        waitFor { zb.zbCreateViewModel.canPlay.value == true }
        float.findViewById<View>(R.id.float_audio_play).click()
        assertEquals(2, zb.zbCreateViewModel.zbStatus)
        float.findViewById<View>(R.id.float_audio_play).click()
        assertTrue(zb.zbCreateViewModel.zbStatus != 2)
        startedClasses(zb)
        float.click()
        assertEquals(MainActivity::class.java.name, startedClasses(zb).last())
        controller.pause().stop().destroy()
        assertTrue(!com.lzf.easyfloat.EasyFloat.isShow())
    }
}
