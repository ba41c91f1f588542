package com.briravia.zb

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.stub.ModelRoutes
import com.briravia.zb.ui.activity.AiTiyanActivity
import com.briravia.zb.ui.activity.AiWriteActivity
import com.briravia.zb.ui.activity.AiWriteResultActivity
import com.briravia.zb.ui.activity.HSDetailActivity
import com.briravia.zb.ui.activity.HSHistoryActivity
import com.briravia.zb.ui.activity.ModelAnswerRecordActivity
import com.briravia.zb.ui.activity.MxActivity
import com.briravia.zb.ui.activity.MxListActivity
import com.briravia.zb.ui.activity.MxXlActivity
import com.briravia.zb.ui.activity.ScriptDetailActivity
import com.briravia.zb.ui.mx.AiAnswerFragment
import com.briravia.zb.ui.mx.HsFragment
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream

@RunWith(RobolectricTestRunner::class)
class ModelsAndScriptsTest : AppTest() {

    private lateinit var phone: String

    private fun user() = TestBackend.server.user(phone)

    private fun models(): List<JSONObject> = user().list("models")

    private fun post(path: String, vararg kv: Pair<String, Any?>) =
        backendPost(path, JSONObject(mapOf(*kv)), CommonInfo.getUserToken()!!)

    /** A trained model of the logged-in user with the given script lines and Q&A; returns its id. */
    private fun model(name: String, script: String, vararg qa: Pair<String, String>): Long {
        val voice = ModelRoutes.addReadyVoice(TestBackend.server, phone, "小美")
        TestBackend.server.grantCredits(phone, 10)
        assertEquals("success", post("/ai/modle/save", "modleName" to name, "modleContent" to script, "soundId" to voice).getString("status"))
        val id = models().last().getLong("modleId")
        post("/ai/modle/enhance/qa", "modleId" to id, "quests" to qa.map { mapOf("quest" to it.first, "answer" to it.second) })
        return id
    }

    private inline fun <reified T : DialogFragment> dialog(fm: FragmentManager): View {
        waitFor { fm.fragments.any { it is T && it.view != null } }
        return fm.fragments.last { it is T }.requireView()
    }

    private inline fun <reified T : Fragment> page(activity: FragmentActivity): T {
        waitFor { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)

    private fun docx(vararg paragraphs: String): File {
        val file = File.createTempFile("script", ".docx")
        XWPFDocument().use { doc ->
            paragraphs.forEach { doc.createParagraph().createRun().setText(it) }
            file.outputStream().use { doc.write(it) }
        }
        return file
    }

    @Test
    fun modelListShowsTheModelsAndDeletesOne() {
        phone = loggedInUser()
        model("夏季连衣裙", "欢迎来到直播间\n这条裙子很透气")
        val keep = model("保温杯", "保温杯保温十二小时")
        val list = Robolectric.buildActivity(MxListActivity::class.java).setup().get()
        val rv = list.list(R.id.recycler_view)
        waitFor { rv.adapter!!.itemCount == 2 }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mx_ku_delete_iv).click()
        dialog<com.briravia.zb.widget.AlertDialog>(list.supportFragmentManager).findViewById<View>(R.id.confirm_tv).click()
        waitFor { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf(keep), models().map { it.getLong("modleId") })
    }

    @Test
    fun trainingAModelAsksToConfirmTheCostAndNeedsCredits() {
        phone = loggedInUser()
        val voice = ModelRoutes.addReadyVoice(TestBackend.server, phone, "小美")
        val xl = Robolectric.buildActivity(MxXlActivity::class.java).setup().get()
        waitFor { xl.list(R.id.recycler_view).adapter!!.itemCount == 1 }
        xl.type(R.id.name_et, "零食专场")
        xl.type(R.id.hs_et, "欢迎来到直播间\n今天的坚果很香脆")
        xl.findViewById<View>(R.id.xl_tv).click()
        waitFor { lastToast() == "次数不足，请先充值" }

        TestBackend.server.grantCredits(phone, 10)
        xl.findViewById<View>(R.id.xl_tv).click()
        val confirm = dialog<com.briravia.zb.widget.AlertDialog>(xl.supportFragmentManager)
        assertTrue(confirm.findViewById<TextView>(R.id.msg_tv).text.contains("10次数"))
        confirm.findViewById<View>(R.id.confirm_tv).click()
        waitFor { xl.isFinishing }
        assertEquals("模型添加成功", lastToast())
        val m = models().single()
        assertEquals("零食专场", m.getString("modleName"))
        assertEquals(voice, m.getJSONArray("soundIds").getLong(0))
        assertEquals(listOf("欢迎来到直播间", "今天的坚果很香脆"), m.getJSONArray("chats").map { (it as JSONObject).getString("chatContent") })
        assertEquals(0, user().value)
        waitFor { post("/ai/modle/list").getJSONArray("body").getJSONObject(0).getString("trainStatus") == "2" }
    }

    @Test
    fun sensitiveWordsAreRefusedAndHighlighted() {
        phone = loggedInUser()
        ModelRoutes.addReadyVoice(TestBackend.server, phone, "小美")
        TestBackend.server.grantCredits(phone, 10)
        val xl = Robolectric.buildActivity(MxXlActivity::class.java).setup().get()
        waitFor { xl.list(R.id.recycler_view).adapter!!.itemCount == 1 }
        xl.type(R.id.name_et, "家电")
        val script = "这台空调全网最低\n销量第一的好空调"
        xl.type(R.id.hs_et, script)
        xl.findViewById<View>(R.id.xl_tv).click()
        dialog<com.briravia.zb.widget.AlertDialog>(xl.supportFragmentManager).findViewById<View>(R.id.confirm_tv).click()
        val hs = xl.findViewById<EditText>(R.id.hs_et)
        waitFor { hs.text.getSpans(0, hs.length(), BackgroundColorSpan::class.java).size == 2 }
        val text = hs.text
        assertEquals(script, text.toString())
        val marked = text.getSpans(0, text.length, BackgroundColorSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }.sorted()
        assertEquals(listOf("全网最低", "第一"), marked)
        assertEquals(10, user().value)
        assertTrue(models().isEmpty())
    }

    @Test
    fun emptyModelNameIsRefused() {
        phone = loggedInUser()
        val voice = ModelRoutes.addReadyVoice(TestBackend.server, phone, "小美")
        val xl = Robolectric.buildActivity(MxXlActivity::class.java).setup().get()
        waitFor { xl.list(R.id.recycler_view).adapter!!.itemCount == 1 }
        xl.type(R.id.name_et, "  ")
        xl.type(R.id.hs_et, "欢迎来到直播间")
        xl.findViewById<View>(R.id.xl_tv).click()
        assertEquals("模型名称不能为空", lastToast())
        TestBackend.server.grantCredits(phone, 10)
        val reply = post("/ai/modle/save", "modleName" to " ", "modleContent" to "欢迎", "soundId" to voice)
        assertEquals("模型名称不能为空", reply.getString("msg"))
        assertEquals(10, user().value)
    }

    @Test
    fun docxImportFillsTheScript() {
        phone = loggedInUser()
        val xl = Robolectric.buildActivity(MxXlActivity::class.java).setup().get()
        xl.findViewById<View>(R.id.select_tv).click()
        val picker = shadowOf(xl).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val file = docx("第一段：欢迎来到直播间", "第二段：今天上新三款")
        shadowOf(xl).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { xl.text(R.id.hs_et) == "第一段：欢迎来到直播间\n第二段：今天上新三款\n" }
        assertEquals("22/12000", xl.text(R.id.word_count_tv))
    }

    private fun mx(id: Long, name: String) = Robolectric.buildActivity(MxActivity::class.java,
        Intent().putExtra("modelId", id).putExtra("modelName", name)).setup().get()

    private fun View.list(id: Int) = findViewById<RecyclerView>(id)

    private fun RecyclerView.row(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun editedScriptLinesAreRetrainedKeepingTheirIds() {
        phone = loggedInUser()
        val id = model("保温杯", "保温杯保温十二小时\n杯身是不锈钢")
        val before = models().single().getJSONArray("chats").map { (it as JSONObject).getLong("chatId") }
        TestBackend.server.grantCredits(phone, 30)
        val hs = page<HsFragment>(mx(id, "保温杯"))
        val rv = hs.requireView().list(R.id.hs_recycle_view)
        waitFor { rv.adapter!!.itemCount == 2 }
        hs.requireView().findViewById<View>(R.id.add_tv).click()
        val add = dialog<com.briravia.zb.widget.AiHsDialog>(hs.childFragmentManager)
        add.findViewById<EditText>(R.id.msg_et).setText("今天买二送一")
        add.findViewById<View>(R.id.confirm_tv).click()
        waitFor { rv.adapter!!.itemCount == 3 }
        assertTrue(hs.isEdited)
        hs.requireView().findViewById<View>(R.id.enhance_tv).click()
        dialog<com.briravia.zb.widget.SpanAlertDialog>(hs.childFragmentManager).findViewById<View>(R.id.confirm_tv).click()
        waitFor { lastToast() == "强化训练成功" }
        val chats = models().single().getJSONArray("chats").map { it as JSONObject }
        assertEquals(listOf("保温杯保温十二小时", "杯身是不锈钢", "今天买二送一"), chats.map { it.getString("chatContent") })
        assertEquals(before, chats.take(2).map { it.getLong("chatId") })
        assertEquals(0, user().value)
        assertTrue(!hs.isEdited)
    }

    @Test
    fun aPastAnswerIsPickedIntoTheQa() {
        phone = loggedInUser()
        val id = model("保温杯", "保温杯保温十二小时", "能保温多久" to "保温十二小时")
        post("/ai/task/experience", "modleId" to id, "platform" to "custom",
            "events" to listOf(mapOf("textType" to "AI_Chat", "quest" to "杯子能装开水吗", "businessId" to 7)))
        val mx = mx(id, "保温杯")
        page<AiAnswerFragment>(mx)
        mx.findViewById<View>(R.id.answer_iv).click()
        val pick = shadowOf(mx).nextStartedActivityForResult.intent
        val records = Robolectric.buildActivity(ModelAnswerRecordActivity::class.java, pick).setup().get()
        val rv = records.list(R.id.recycler_view)
        waitFor { rv.adapter!!.itemCount == 1 }
        rv.row(0).click()
        assertTrue(records.isFinishing)
        shadowOf(mx).receiveResult(pick, Activity.RESULT_OK, shadowOf(records).resultIntent)
        val qa = page<AiAnswerFragment>(mx)
        val edit = dialog<com.briravia.zb.widget.AiQADialog>(qa.childFragmentManager)
        assertEquals("杯子能装开水吗", edit.findViewById<EditText>(R.id.msg_et).text.toString())
        edit.findViewById<EditText>(R.id.answer_et).setText("可以装开水")
        edit.findViewById<View>(R.id.confirm_tv).click()
        qa.requireView().findViewById<View>(R.id.enhance_tv).click()
        waitFor { lastToast() == "强化训练成功" }
        val quests = models().single().getJSONArray("quests").map { (it as JSONObject).getString("quest") + "=" + it.getString("answer") }
        assertEquals(listOf("能保温多久=保温十二小时", "杯子能装开水吗=可以装开水"), quests)
    }

    @Test
    fun tryingAModelAnswersFromItsQaAndKeepsTheRecord() {
        phone = loggedInUser()
        val id = model("保温杯", "保温杯保温十二小时", "能保温多久" to "能保温十二小时哦")
        val chat = Robolectric.buildActivity(AiTiyanActivity::class.java, Intent().putExtra("modelId", id)).setup().get()
        chat.type(R.id.msg_et, "这个杯子能保温多久？")
        chat.findViewById<View>(R.id.send_tv).click()
        val rv = chat.list(R.id.talk_recycle_view)
        waitFor { rv.adapter!!.itemCount == 3 }
        assertEquals("这个杯子能保温多久？", rv.row(1).findViewById<TextView>(R.id.msg_tv).text.toString())
        assertEquals("能保温十二小时哦", rv.row(2).findViewById<TextView>(R.id.msg_tv).text.toString())
        val record = post("/ai/replay/record/list", "modleId" to id).getJSONArray("body").getJSONObject(0)
        assertEquals("这个杯子能保温多久？=能保温十二小时哦", record.getString("quest") + "=" + record.getString("answer"))
    }

    @Test
    fun aiWritingIsQueuedAfterTheCostConfirmAndAnImportedDocxGoesToTraining() {
        phone = loggedInUser()
        val write = Robolectric.buildActivity(AiWriteActivity::class.java).setup().get()
        write.type(R.id.name_et, "秋季卫衣")
        write.type(R.id.content_et, "卫衣是纯棉的。领口不变形。")
        write.findViewById<View>(R.id.confirm_button).click()
        dialog<com.briravia.zb.widget.SpanAlertDialog>(write.supportFragmentManager).findViewById<View>(R.id.confirm_tv).click()
        waitFor { lastToast() == "次数不足，请先充值" }
        TestBackend.server.grantCredits(phone, 30)
        write.findViewById<View>(R.id.confirm_button).click()
        dialog<com.briravia.zb.widget.SpanAlertDialog>(write.supportFragmentManager).findViewById<View>(R.id.confirm_tv).click()
        waitFor { lastToast() == "目前正在排队生成话术，请点击右上角历史列表查看话术生成记录" }
        assertEquals(0, user().value)
        assertEquals("秋季卫衣", user().list<JSONObject>("speeches").single().getString("title"))

        write.findViewById<View>(R.id.import_button).click()
        val picker = shadowOf(write).nextStartedActivityForResult.intent
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(docx("开场欢迎", "卫衣讲解"))))
        val open = shadowOf(write).nextStartedActivity
        val result = Robolectric.buildActivity(AiWriteResultActivity::class.java, open).setup().get()
        waitFor { result.text(R.id.content_et) == "开场欢迎\n卫衣讲解\n" }
        result.findViewById<View>(R.id.confirm_button).click()
        val train = Robolectric.buildActivity(MxXlActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        assertEquals("开场欢迎\n卫衣讲解\n", train.text(R.id.hs_et))
    }

    @Test
    fun aGeneratedScriptIsListedExportedAndSentToTraining() {
        phone = loggedInUser()
        TestBackend.server.grantCredits(phone, 30)
        post("/ai/speech/generate", "title" to "秋季卫衣", "content" to "卫衣是纯棉的。领口不变形。")
        waitFor { user().list<JSONObject>("speeches").single().getIntValue("status") == 2 }
        val history = Robolectric.buildActivity(HSHistoryActivity::class.java).setup().get()
        val rv = history.list(R.id.recycler_view)
        waitFor { rv.adapter!!.itemCount == 1 }
        assertEquals("已完成", rv.row(0).findViewById<TextView>(R.id.status_tv).text.toString())
        val text = user().list<JSONObject>("speeches").single().getString("text")
        assertTrue(text.contains("秋季卫衣") && text.contains("纯棉"))
        rv.row(0).findViewById<View>(R.id.detail_tv).click()
        val detail = Robolectric.buildActivity(HSDetailActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        assertEquals(text, detail.text(R.id.content_tv))

        val app = detail.application
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(
            android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName,
            android.app.AppOpsManager.MODE_ALLOWED)
        detail.findViewById<View>(R.id.export_button).click()
        waitFor { lastToast()?.startsWith("导出成功") == true }
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!.single()
        val paragraphs = FileInputStream(saved).use { XWPFDocument(it).paragraphs.map { p -> p.text } }
        assertEquals(text, paragraphs.joinToString("\n"))

        detail.findViewById<View>(R.id.confirm_button).click()
        val train = Robolectric.buildActivity(MxXlActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertEquals(text, train.text(R.id.hs_et))
    }

    @Test
    fun theScriptLibraryTabOpensAScriptToCopy() {
        phone = loggedInUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_xp).performClick()
        waitFor { main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)?.tabCount == 3 }
        assertEquals("开场话术", main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(0)!!.text)
        val xp = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
        waitFor { xp.childFragmentManager.fragments.any { it.view != null } }
        val rv = xp.childFragmentManager.fragments.first { it.view != null }.requireView().list(R.id.recycler_view)
        waitFor { rv.adapter?.itemCount == 2 }
        rv.row(0).click()
        val detail = Robolectric.buildActivity(ScriptDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { detail.text(R.id.script_title_tv) == "新人进场欢迎" }
        assertTrue(detail.text(R.id.content_tv).startsWith("欢迎刚进直播间的家人们"))
        detail.findViewById<View>(R.id.copy_tv).click()
        val clip = (detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(detail.text(R.id.content_tv), clip.getItemAt(0).text.toString())
    }
}
