package com.briravia.zb

import android.view.View
import androidx.navigation.Navigation
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.ui.activity.AiWriteActivity
import com.briravia.zb.ui.activity.AudioModelActivity
import com.briravia.zb.ui.activity.CameraActivity
import com.briravia.zb.ui.activity.MxListActivity
import com.briravia.zb.ui.activity.VideoSelectActivity
import com.briravia.zb.ui.sy.SyFragment
import com.briravia.zb.ui.wd.WdFragment
import com.briravia.zb.ui.xp.XpFragment
import com.briravia.zb.ui.zb.ZbFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTabTest : AppTest() {

    private fun shown(main: MainActivity) =
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun eachHomeTileOpensItsScreenAndTheVideoTileNeedsCredits() {
        val phone = loggedInUser()
        CommonInfo.saveUserCount(-1) // so the wait below sees the start's own count query come back
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { shown(main) is SyFragment }
        startedClasses(main)
        for ((tile, screen) in listOf(R.id.home_one_iv to MxListActivity::class.java, R.id.smart_reply_iv to AiWriteActivity::class.java,
            R.id.yuyin_iv to AudioModelActivity::class.java, R.id.obs_iv to CameraActivity::class.java)) {
            main.findViewById<View>(tile).click()
            assertEquals(screen.name, startedClasses(main).last())
        }
        waitFor { CommonInfo.getUserCount() == 0 }
        main.findViewById<View>(R.id.virtual_iv).click()
        assertEquals("请兑换卡密后再使用", lastToast())
        assertTrue(startedClasses(main).isEmpty())

        TestBackend.server.grantCredits(phone, 5)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { CommonInfo.getUserCount() == 5 }
        again.findViewById<View>(R.id.virtual_iv).click()
        assertEquals(VideoSelectActivity::class.java.name, startedClasses(again).last())
    }

    @Test
    fun eachBottomTabShowsItsFragment() {
        loggedInUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment_activity_main)
        assertEquals(R.id.navigation_sy, nav.graph.startDestination)
        for ((tab, page) in listOf(R.id.navigation_zb to ZbFragment::class.java, R.id.navigation_xp to XpFragment::class.java,
            R.id.navigation_wd to WdFragment::class.java, R.id.navigation_sy to SyFragment::class.java)) {
            main.findViewById<View>(tab).click()
            waitFor { page.isInstance(shown(main)) }
        }
    }
}
