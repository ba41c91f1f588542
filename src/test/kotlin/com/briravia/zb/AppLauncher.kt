package com.briravia.zb

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app in its host (Robolectric) against the backend stand-in, the way the launcher
 * does, and prints each screen it opens. Run: mvn -B -ntp test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher : AppTest() {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { true }
        show(main)
        for (next in startedClasses(main).filterNotNull().filter { it.startsWith("com.briravia") }.distinct()) {
            @Suppress("UNCHECKED_CAST")
            show(Robolectric.buildActivity(Class.forName(next) as Class<Activity>).setup().get())
        }
    }

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
