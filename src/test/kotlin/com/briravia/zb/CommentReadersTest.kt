package com.briravia.zb

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.ConsoleMessage
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.base.WebViewManager
import com.briravia.zb.bean.UserBindResp
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.stub.LiveRoutes
import com.briravia.zb.stub.ModelRoutes
import com.briravia.zb.stub.PlatformRoutes
import com.briravia.zb.ui.activity.ZbActivity
import com.briravia.zb.ui.activity.ZbConfigActivity
import com.briravia.zb.ui.fragment.HdMsgFragment
import com.briravia.zb.util.BigBinder
import com.briravia.zb.util.dy.MsgWorkerUtils
import com.briravia.zb.widget.ZbSelectDialog
import com.google.android.accessibility.selecttospeak.SelectToSpeakService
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
import org.robolectric.shadows.ShadowMediaPlayer
import quaviTo.WeChatUtils
import java.time.Duration

/** A node of a live app's window: its class, text and children. */
fun node(cls: String, text: String? = null, vararg kids: AccessibilityNodeInfo): AccessibilityNodeInfo =
    AccessibilityNodeInfo.obtain().apply {
        className = cls
        this.text = text
        kids.forEach { shadowOf(this).addChild(it) }
    }

fun tv(text: String) = node("android.widget.TextView", text)

const val RV = "androidx.recyclerview.widget.RecyclerView"

/** The live app pkg shows a window whose root holds kids; the accessibility service is told. */
fun showWindow(pkg: String, vararg kids: AccessibilityNodeInfo) {
    val root = node("android.widget.FrameLayout", null, *kids).apply { packageName = pkg }
    val service = Robolectric.setupService(SelectToSpeakService::class.java)
    shadowOf(service).setRootInActiveWindow(root)
    service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED))
}

/** Douyin's live screen: the anchor, online count, a dock button and the comment lines. */
fun douyinWindow(vararg lines: String) = arrayOf(
    node("android.widget.Button", null, node("android.widget.LinearLayout", null, tv("主播小美")), tv("关注")),
    node("android.widget.RelativeLayout", null, node("android.widget.Button", "128")),
    node("android.widget.Button", null, tv("更多"), tv("")),
    node(RV, null, *lines.map { tv(it) }.toTypedArray()))

@RunWith(RobolectricTestRunner::class)
class CommentReadersTest : AppTest() {

    private lateinit var phone: String
    private val q = "这个杯子能保温多久？"

    @Before
    fun player() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        phone = loggedInUser()
        TestBackend.server.grantCredits(phone, 30)
        val soundId = ModelRoutes.addReadyVoice(TestBackend.server, phone, "主播小美")
        val token = CommonInfo.getUserToken()!!
        backendPost("/ai/modle/save", JSONObject(mapOf("modleName" to "保温杯", "soundId" to soundId,
            "modleContent" to (1..6).joinToString("\n") { "第${it}句：这款保温杯保温十二个小时。" })), token)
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

    /** ZbConfigActivity for platform → "next" → the ZbActivity it opens, playing. */
    private fun startLive(platform: String, reader: Boolean): ZbActivity {
        val app = RuntimeEnvironment.getApplication()
        if (reader) Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            app.packageName + "/" + SelectToSpeakService::class.java.name)
        val config = Robolectric.buildActivity(ZbConfigActivity::class.java,
            Intent(app, ZbConfigActivity::class.java).putExtra("platform", platform)).setup().get()
        waitFor { config.findViewById<RecyclerView>(R.id.fubo_recycler_view).adapter!!.itemCount > 0 &&
                config.findViewById<View>(R.id.next_tv).isEnabled }
        config.findViewById<View>(R.id.next_tv).click()
        waitFor { config.isFinishing }
        val zb = Robolectric.buildActivity(ZbActivity::class.java, shadowOf(config).nextStartedActivity).setup().get()
        waitFor { zb.zbCreateViewModel.canPlay.value == true && (!reader || MsgWorkerUtils.msgWorker != null) }
        zb.findViewById<View>(R.id.zb_pause_iv).click()
        return zb
    }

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

    /** The id of the task that zb plays. */
    private fun taskId(zb: ZbActivity) = (zb.intent.getBundleExtra("zb_info")!!.getBinder("big_binder") as BigBinder).data!!.taskId!!

    /** 小王's question reached the chat, was asked of the backend and its answer came in above it. */
    private fun assertAnswered(zb: ZbActivity) {
        playFor { chat(zb).size >= 2 && chat(zb).first() != q }
        assertEquals(q, chat(zb).last())
        val taskId = taskId(zb)
        assertTrue(LiveRoutes.interactions(TestBackend.server, phone, taskId)
            .any { it.getString("userNickName") == "小王" && it.getString("quest") == q })
    }

    /** A screen reader's platform: its app shows 小王's question in its window. */
    private fun readerAnswers(platform: String, pkg: String, vararg window: AccessibilityNodeInfo) {
        val zb = startLive(platform, true)
        showWindow(pkg, *window)
        assertAnswered(zb)
    }

    @Test
    fun douyinWindowIsReadAndOtherAppsAreIgnored() {
        val zb = startLive("douyin", true)
        showWindow("com.tencent.mm", *douyinWindow("小李：别的应用里的话"))
        showWindow("com.ss.android.ugc.aweme", *douyinWindow("小王：$q"))
        assertAnswered(zb)
        assertFalse(chat(zb).any { it.contains("别的应用") })
    }

    @Test
    fun douyinGiftLineKeepsItsWholeCount() {
        val zb = startLive("douyin", true)
        showWindow("com.ss.android.ugc.aweme", *douyinWindow("\u200e* 阿花 送给 主播 12个 小心心"))
        val taskId = taskId(zb)
        val gifts = { LiveRoutes.interactions(TestBackend.server, phone, taskId).filter { it.getString("userNickName") == "阿花" } }
        playFor { gifts().isNotEmpty() }
        assertEquals(12, gifts().first().getIntValue("count"))
    }

    @Test
    fun pinduoduoWindow() = readerAnswers("pinduoduo", "com.xunmeng.pinduoduo",
        node("android.support.v4.view.ViewPager", null, node("android.support.v7.widget.RecyclerView", null,
            node("android.widget.FrameLayout", null, tv("小王：$q"))),
            node("android.widget.FrameLayout", null, node("android.view.ViewGroup", null, tv("128"), tv("主播小美 1万观看")))))

    @Test
    fun xiaohongshuWindow() = readerAnswers("xhs", "com.xingin.xhs",
        node(RV, null, node("android.widget.FrameLayout", null, tv("小王"), tv(q))))

    @Test
    fun wechatWindow() = readerAnswers("wechat", "com.tencent.mm", node(RV, null, tv("阿花 为你点赞了"), tv("小王：$q")))

    @Test
    fun taobaoWindow() = readerAnswers("taobao", "com.taobao.taobao", node(RV, null, tv("阿花 关注了主播"), tv("小王 $q")))

    @Test
    fun pinduoduoMerchantWindow() = readerAnswers("pinduoduo-sj", "com.xunmeng.merchant", node(RV, null, tv("小王：$q")))

    /** A room linked by its address in the live screen's link dialog. */
    private fun linkRoom(zb: ZbActivity, url: String) {
        zb.findViewById<View>(R.id.zb_select_iv).click()
        waitFor { zb.supportFragmentManager.fragments.any { it is ZbSelectDialog && it.view != null } }
        val dialog = zb.supportFragmentManager.fragments.first { it is ZbSelectDialog }.requireView()
        dialog.findViewById<EditText>(R.id.msg_et).setText(url)
        dialog.findViewById<View>(R.id.confirm_tv).click()
    }

    @Test
    fun douyinLinkedRoom() {
        val room = PlatformRoutes.openRoom("douyin", null)
        val zb = startLive("douyin", false)
        linkRoom(zb, "https://live.douyin.com/$room")
        // The first comments read when the room is linked are taken as history and skipped.
        PlatformRoutes.post(room, "Chat", "阿花", "来了来了", 1)
        playFor { PlatformRoutes.read(room) > 0 }
        PlatformRoutes.post(room, "Chat", "小王", q, 1)
        assertAnswered(zb)
        assertFalse(chat(zb).contains("来了来了"))
    }

    @Test
    fun pinduoduoLinkedRoomPassesOnEachNewLineOnce() {
        val zb = startLive("pinduoduo", false)
        linkRoom(zb, "https://mobile.yangkeduo.com/live.html?room_id=123")
        val page = shadowOf(WebViewManager.getInstance().webView)
        playFor { page.webChromeClient != null }
        val taskId = taskId(zb)
        /** The room page prints the comment lines it shows, each a (type, name, text). */
        fun print(vararg lines: Triple<String, String, String>) = page.webChromeClient.onConsoleMessage(ConsoleMessage(
            "zb$taskId:" + JSON.toJSONString(mapOf("data" to lines.map { mapOf("type" to it.first, "name" to it.second, "text" to it.third) })),
            "", 0, ConsoleMessage.MessageLevel.LOG))
        val joined = Triple("Member", "阿强", "进入直播间")
        val first = Triple("Chat", "阿花", "来了来了")
        print(joined, first)
        // The room's first chat batch is taken as history and skipped once it is handled.
        playFor { LiveRoutes.interactions(TestBackend.server, phone, taskId).any { it.getString("userNickName") == "阿强" } }
        print(joined, first, Triple("Chat", "小王", q))
        playFor { chat(zb).contains(q) }
        assertFalse(chat(zb).contains("来了来了"))
        // The page scrolled past every line it showed before.
        print(Triple("Chat", "小李", "有红色的吗"))
        playFor { chat(zb).contains("有红色的吗") }
    }

    @Test
    fun kuaishouLinkedRoom() {
        val room = PlatformRoutes.openRoom("kuaishou", null)
        val zb = startLive("kuaishou", false)
        linkRoom(zb, "https://live.kuaishou.com/u/$room")
        PlatformRoutes.post(room, "Like", "阿花", "", 3)
        PlatformRoutes.post(room, "Chat", "小王", q, 1)
        assertAnswered(zb)
    }

    @Test
    fun wechatRoomOfTheBoundAccountGetsRepliesAndPops() {
        val qr = WeChatUtils.getLoginQrcode()
        PlatformRoutes.confirmWechatQr(qr.getString("qrcode"), "wx42")
        CommonInfo.saveBindWechatInfo(WeChatUtils.checkQrcode(qr.getString("token")).getJSONObject("account").toJSONString())
        val room = PlatformRoutes.openRoom("wechat", "wx42", "保温杯", "杯套")
        val zb = startLive("wechat", false)
        PlatformRoutes.post(room, "Chat", "小王", q, 1)
        assertAnswered(zb)
        playFor { PlatformRoutes.replies(room).any { it.getString("content").startsWith("@小王 ") } }
        assertEquals(room + "01", PlatformRoutes.pops(room).first().getString("id"))
    }

    @Test
    fun douyinShopAccountGetsRepliesAndPops() {
        CommonInfo.saveBindInfo(JSON.toJSONString(UserBindResp().apply {
            header = "sessionid=s1; uid_tt=70002"; accountId = "70002"; type = "zy" }))
        val room = PlatformRoutes.openRoom("douyin", "70002", "保温杯", "杯套")
        val zb = startLive("douyin-zy", false)
        PlatformRoutes.post(room, "Chat", "小王", q, 1)
        assertAnswered(zb)
        // The answer goes to the room as the anchor's reply to 小王's comment; the first card pops.
        playFor { PlatformRoutes.replies(room).any { it.getString("content").startsWith("@小王 ") } }
        assertEquals(room + "-0", PlatformRoutes.replies(room).first { it.getString("commentId") != null }.getString("commentId"))
        assertEquals(room + "01", PlatformRoutes.pops(room).first().getString("id"))
    }
}
