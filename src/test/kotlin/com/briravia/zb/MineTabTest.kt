package com.briravia.zb

import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.ui.activity.AiTokenUsageActivity
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.ui.activity.WebActivity
import com.briravia.zb.ui.wd.WdFragment
import com.briravia.zb.widget.ToastDialog
import com.google.android.accessibility.selecttospeak.SelectToSpeakService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MineTabTest : AppTest() {

    private lateinit var phone: String
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    private fun openMine(): WdFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nav = androidx.navigation.Navigation.findNavController(main, R.id.nav_host_fragment_activity_main)
        if (nav.currentDestination?.id != R.id.navigation_wd) main.findViewById<View>(R.id.navigation_wd).performClick()
        waitFor { main.findViewById<TextView>(R.id.count_tv)?.text != "0次" || wd().isResumed }
        return wd()
    }

    private fun wd() = main.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.first { it is WdFragment } as WdFragment

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    private inline fun <reified T : DialogFragment> dialog(): View {
        waitFor { wd().childFragmentManager.fragments.any { it is T && it.view != null } }
        return wd().childFragmentManager.fragments.first { it is T }.requireView()
    }

    @Test
    fun showsPhoneAndRemainingCounts() {
        phone = loggedInUser()
        TestBackend.server.grantCredits(phone, 7)
        openMine()
        waitFor { text(R.id.count_tv) == "7次" }
        assertEquals(phone, text(R.id.phone_tv))
        assertEquals("0次", text(R.id.audio_count_tv))
    }

    @Test
    fun cardKeyRefusedUnlessKnownThenCountsRise() {
        phone = loggedInUser()
        openMine()
        main.findViewById<View>(R.id.duihuan_tv).click()
        var view = dialog<com.briravia.zb.widget.ConvertCodeDialog>()
        view.findViewById<View>(R.id.confirm_tv).click()
        assertEquals("兑换码不能为空噢~", lastToast())
        view.findViewById<EditText>(R.id.msg_et).setText("KEY-UNKNOWN")
        view.findViewById<View>(R.id.confirm_tv).click()
        waitFor { lastToast() == "卡密无效" }
        assertEquals(0, TestBackend.server.user(phone).value)

        TestBackend.server.addRedeemCode("KEY-100", 100)
        main.findViewById<View>(R.id.duihuan_tv).click()
        view = dialog<com.briravia.zb.widget.ConvertCodeDialog>()
        view.findViewById<EditText>(R.id.msg_et).setText("KEY-100")
        view.findViewById<View>(R.id.confirm_tv).click()
        waitFor { lastToast() == "兑换码提交成功了~" }
        openMine()
        waitFor { text(R.id.count_tv) == "100次" }
    }

    @Test
    fun voiceCodeRedeemedRefreshesCounts() {
        phone = loggedInUser()
        TestBackend.server.addSoundCode("VOICE-3", 3)
        openMine()
        main.findViewById<View>(R.id.audio_duihuan).click()
        val view = dialog<com.briravia.zb.widget.AudioCodeDialog>()
        view.findViewById<EditText>(R.id.msg_et).setText("VOICE-3")
        view.findViewById<View>(R.id.confirm_tv).click()
        waitFor { text(R.id.audio_count_tv) == "3次" }
    }

    @Test
    fun usageListLoadsNextPageAtTheBottom() {
        phone = loggedInUser()
        repeat(12) { TestBackend.server.grantCredits(phone, it + 1) }
        openMine()
        main.findViewById<View>(R.id.model_mingxi).click()
        assertEquals(AiTokenUsageActivity::class.java.name, startedClasses(main).last())
        val usage = Robolectric.buildActivity(AiTokenUsageActivity::class.java).setup().get()
        val list = usage.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 10 }
        list.smoothScrollToPosition(9)
        repeat(30) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        waitFor { list.adapter!!.itemCount == 12 }
    }

    @Test
    fun feedbackIsStored() {
        phone = loggedInUser()
        openMine()
        main.findViewById<View>(R.id.feedback_tv).click()
        val view = dialog<com.briravia.zb.widget.FeedbackDialog>()
        view.findViewById<EditText>(R.id.msg_et).setText("直播时声音太小")
        view.findViewById<View>(R.id.confirm_tv).click()
        waitFor { lastToast() == "反馈提交成功~" }
        assertTrue(TestBackend.server.feedback().any { it.getString("text") == "直播时声音太小" && it.getString("phone") == phone })
    }

    @Test
    fun aboutAndHelpOpenTheirPagesAndSliderTokenIsCopied() {
        phone = loggedInUser()
        openMine()
        main.findViewById<View>(R.id.about_tv).click()
        assertEquals(com.briravia.zb.ui.activity.AboutActivity::class.java.name, startedClasses(main).last())
        main.findViewById<View>(R.id.help_tv).click()
        assertEquals(WebActivity::class.java.name, startedClasses(main).last())
        main.findViewById<View>(R.id.dy_hk_tv).click()
        dialog<ToastDialog>()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(TestBackend.server.dyHkToken(phone), clip.getItemAt(0).text.toString())
    }

    @Test
    fun readerSwitchFollowsTheAccessibilityService() {
        phone = loggedInUser()
        openMine()
        assertEquals("前往开启", text(R.id.open_tv))
        main.findViewById<View>(R.id.fuzhu_tv).click()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, org.robolectric.Shadows.shadowOf(main).nextStartedActivity.action)
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            main.packageName + "/" + SelectToSpeakService::class.java.name)
        controller.pause().resume()
        assertEquals("已开启", text(R.id.open_tv))
    }

    @Test
    fun logOutReturnsToLogin() {
        phone = loggedInUser()
        openMine()
        startedClasses(main)
        main.findViewById<View>(R.id.login_out_tv).click()
        dialog<com.briravia.zb.widget.CustomDialog>().findViewById<View>(R.id.confirm_tv).click()
        waitFor { LoginActivity::class.java.name in startedClasses(main) }
        assertTrue(com.briravia.zb.common.CommonInfo.getUserToken().isNullOrBlank())
    }
}
