package com.briravia.zb

import android.widget.EditText
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.ui.activity.PwdEditActivity
import com.briravia.zb.ui.activity.RegisterActivity
import com.briravia.zb.widget.UpgradeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartAndAccountTest : AppTest() {

    @Test
    fun launcherOpensLoginWithoutToken() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertTrue(LoginActivity::class.java.name in startedClasses(main))
    }

    @Test
    fun registerThenLogInAndWrongPasswordStays() {
        val phone = newPhone()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.findViewById<EditText>(R.id.phone_et).setText(phone)
        register.findViewById<android.view.View>(R.id.agree_iv).click()
        register.findViewById<android.view.View>(R.id.get_validata_tv).click()
        waitFor { TestBackend.server.smsCode(phone) != null && lastToast() == "验证码发送成功" }
        register.findViewById<EditText>(R.id.validata_et).setText(TestBackend.server.smsCode(phone))
        register.findViewById<EditText>(R.id.password_et).setText("secret1")
        register.findViewById<android.view.View>(R.id.register_tv).click()
        waitFor { register.isFinishing }

        val wrong = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        wrong.findViewById<EditText>(R.id.phone_et).setText(phone)
        wrong.findViewById<EditText>(R.id.password_et).setText("nope")
        wrong.findViewById<android.view.View>(R.id.login_tv).click()
        waitFor { lastToast() == "密码错误" }
        assertFalse(wrong.isFinishing)
        assertTrue(CommonInfo.getUserToken().isNullOrBlank())

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.phone_et).setText(phone)
        login.findViewById<EditText>(R.id.password_et).setText("secret1")
        login.findViewById<android.view.View>(R.id.login_tv).click()
        waitFor { login.isFinishing }
        assertEquals(listOf(MainActivity::class.java.name), startedClasses(login))
        assertFalse(CommonInfo.getUserToken().isNullOrBlank())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(LoginActivity::class.java.name in startedClasses(main))
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
        assertTrue(nav.menu.size() > 0)
    }

    @Test
    fun loginLinksToRegisterAndResetPasswordThenLogIn() {
        val phone = loggedInUser("old111")
        CommonInfo.saveUserInfo(null)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.register_tv).click()
        login.findViewById<android.view.View>(R.id.forget_tv).click()
        assertEquals(listOf(RegisterActivity::class.java.name, PwdEditActivity::class.java.name), startedClasses(login))

        val reset = Robolectric.buildActivity(PwdEditActivity::class.java).setup().get()
        reset.findViewById<EditText>(R.id.phone_et).setText(phone)
        reset.findViewById<android.view.View>(R.id.agree_iv).click()
        reset.findViewById<android.view.View>(R.id.get_validata_tv).click()
        waitFor { lastToast() == "验证码发送成功" }
        reset.findViewById<EditText>(R.id.validata_et).setText(TestBackend.server.smsCode(phone))
        reset.findViewById<EditText>(R.id.password_et).setText("new222")
        reset.findViewById<android.view.View>(R.id.confirm_tv).click()
        waitFor { reset.isFinishing }

        login.findViewById<EditText>(R.id.phone_et).setText(phone)
        login.findViewById<EditText>(R.id.password_et).setText("new222")
        login.findViewById<android.view.View>(R.id.login_tv).click()
        waitFor { login.isFinishing }
    }

    @Test
    fun loginAnsweredByAHotspotSignInPageStaysOnLogin() {
        val phone = loggedInUser()
        CommonInfo.saveUserInfo(null)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.phone_et).setText(phone)
        login.findViewById<EditText>(R.id.password_et).setText("pass123")
        TestBackend.server.hotspotPage = "<html><body>请先登录本店 Wi-Fi</body></html>"
        try {
            login.findViewById<android.view.View>(R.id.login_tv).click()
            waitFor { lastToast() == "网络异常，请稍后重试" }
        } finally {
            TestBackend.server.hotspotPage = null
        }
        assertFalse(login.isFinishing)
    }

    private fun cancelOf(main: MainActivity) =
        main.supportFragmentManager.fragments.first { it is UpgradeDialog }.requireView().findViewById<android.view.View>(R.id.cancel_tv)

    @Test
    fun newVersionShowsUpgradeDialogForcedByStatus() {
        loggedInUser()
        TestBackend.server.setVersion("9.9.9", 1, "修复问题", "http://127.0.0.1/app.apk")
        val optional = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { optional.supportFragmentManager.fragments.any { it is UpgradeDialog } }
        assertEquals(android.view.View.VISIBLE, cancelOf(optional).visibility)

        TestBackend.server.setVersion("9.9.9", 2, "必须更新", "http://127.0.0.1/app.apk")
        val forced = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { forced.supportFragmentManager.fragments.any { it is UpgradeDialog } }
        assertEquals(android.view.View.GONE, cancelOf(forced).visibility)
        TestBackend.server.setVersion("4.8.2", 0, "", "")
    }

    @Test
    fun screenClosedWhileItsLoadingSpinnerShowsDoesNotCrash() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().showDialog()
        waitFor { login.get().supportFragmentManager.fragments.any { it is com.briravia.zb.widget.CustomLoading } }
        login.pause().stop().destroy()
    }
}
