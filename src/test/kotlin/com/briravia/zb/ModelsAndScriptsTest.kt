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
import com.briravia.zb.ui.activity.HsGoodsActivity
import com.briravia.zb.ui.activity.ModelAnswerRecordActivity
import com.briravia.zb.ui.activity.MxActivity
import com.briravia.zb.ui.activity.MxListActivity
import com.briravia.zb.ui.activity.MxXlActivity
import com.briravia.zb.ui.activity.ScriptDetailActivity
import com.briravia.zb.ui.mx.AiAnswerFragment
import com.briravia.zb.ui.mx.AiGoodsFragment
import com.briravia.zb.ui.mx.HsFragment
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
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
}
