package com.briravia.zb

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.briravia.zb.ui.activity.VideoSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class LoopedVideoTest : AppTest() {

    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    private fun row(id: Int): String? =
        resolver.query(VideoSelectActivity.bookUri, arrayOf("name"), "_id = ?", arrayOf("$id"), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    private fun video(name: String): File =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(Random.nextBytes(300_000)) }

    private fun rows(a: Activity): List<View> {
        val list = a.findViewById<RecyclerView>(R.id.video_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun twoVideosPickedListedOneDeletedAndSettingsKept() {
        // The count gate in front of this screen (SyFragment.virtualIv, ZbActivity's exchangeIv) is
        // tested with the home tab; this screen itself takes no input but the picked videos.
        var screen = Robolectric.buildActivity(VideoSelectActivity::class.java).setup()
        var a: Activity = screen.get()
        assertTrue(a.findViewById<RadioButton>(R.id.sort_rb).isChecked)
        // Settings written before any video is picked: the videos still list after them.
        a.findViewById<View>(R.id.random_rb).performClick()
        a.findViewById<View>(R.id.volume_sw).performClick()
        a.findViewById<View>(R.id.zb_enable_sw).performClick()

        a.findViewById<View>(R.id.select_tv).click()
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val first = video("first.mp4")
        val second = video("second.mp4")
        val data = Intent().apply {
            clipData = ClipData.newRawUri("", Uri.fromFile(first)).apply { addItem(ClipData.Item(Uri.fromFile(second))) }
        }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, data)
        waitFor { a.findViewById<View>(R.id.progress_group).visibility == View.GONE && rows(a).size == 2 }
        assertEquals("100%", a.findViewById<TextView>(R.id.percent_tv).text.toString())
        assertEquals(listOf("1", "2"), rows(a).map { it.text(R.id.num_tv) })
        assertTrue(rows(a)[0].text(R.id.path_tv).endsWith("second.mp4"))
        assertTrue(rows(a)[1].text(R.id.path_tv).endsWith("first.mp4"))
        assertEquals("2个视频", a.findViewById<TextView>(R.id.count_tv).text.toString())

        rows(a)[0].click()
        val secondCopy = File(a.findViewById<TextView>(R.id.path_tv).text.toString())
        rows(a)[1].click()
        val copy = File(a.findViewById<TextView>(R.id.path_tv).text.toString())
        assertTrue(first.readBytes().contentEquals(copy.readBytes()))
        rows(a)[1].findViewById<View>(R.id.play_iv).click()
        val play = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("com.briravia.zb.fileprovider", play.data!!.authority)

        rows(a)[0].findViewById<View>(R.id.delete_iv).click()
        waitFor { rows(a).size == 1 }
        assertEquals("1个视频", a.findViewById<TextView>(R.id.count_tv).text.toString())
        assertFalse(secondCopy.exists())

        // Kept where the live run reads them, and shown again on the next visit.
        assertEquals("1", row(VideoSelectActivity.PLAY_ORDER))
        assertEquals("0.0", row(VideoSelectActivity.SET_VOLUME))
        assertEquals("1", row(VideoSelectActivity.ENABLE))
        screen.pause().stop().destroy()
        screen = Robolectric.buildActivity(VideoSelectActivity::class.java).setup()
        a = screen.get()
        waitFor { rows(a).size == 1 }
        assertEquals(copy.name, rows(a)[0].text(R.id.path_tv))
        assertTrue(a.findViewById<RadioButton>(R.id.random_rb).isChecked)
        assertFalse(a.findViewById<SwitchCompat>(R.id.volume_sw).isChecked)
        assertTrue(a.findViewById<SwitchCompat>(R.id.zb_enable_sw).isChecked)
    }
}
