package com.briravia.zb

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.UserResp
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.stub.Backend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Base of the app's tests: the device has what a phone has (an ANDROID_ID, external storage) and
 * the app talks to the backend stand-in.
 */
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Before
    fun device() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6")
        ShadowEnvironment.addExternalDir("sdcard")
    }
}

/** The backend stand-in, started once and named to the app through zb.base_url before it starts. */
object TestBackend {
    val server: Backend = Backend.start(0).also { System.setProperty("zb.base_url", it.url()) }
}

private var phoneSeq = 13800000000L + (System.nanoTime() % 1000000) * 1000

fun newPhone(): String = (phoneSeq++).toString()

/**
 * Runs the main looper, its clock going on as a phone's would (frames, layout), until cond holds
 * (HTTP replies and coroutines land there), at most 20 s.
 */
fun waitFor(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (cond()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

fun lastToast(): String? =
    (ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast_message))?.text?.toString()

/** Every activity that a started intent names, in order. */
fun startedClasses(activity: Activity): List<String?> {
    val shadow = shadowOf(activity)
    val list = mutableListOf<String?>()
    var intent: Intent? = shadow.nextStartedActivity
    while (intent != null) {
        list.add(0, intent.component?.className)
        intent = shadow.nextStartedActivity
    }
    return list
}

fun View.click() = assertTrue(performClick())

private val client = OkHttpClient()

fun backendPost(path: String, body: JSONObject, token: String = ""): JSONObject {
    val request = Request.Builder().url(TestBackend.server.url() + path).header("Token", token)
        .post(body.toJSONString().toRequestBody("application/json".toMediaType())).build()
    return client.newCall(request).execute().use { JSON.parseObject(it.body!!.string()) }
}

/** Registers a user against the stand-in and stores the login as LoginActivity does. */
fun loggedInUser(password: String = "pass123"): String {
    val phone = newPhone()
    backendPost("/open/api/smsCode", JSONObject(mapOf("phone" to phone, "type" to 1)))
    val code = TestBackend.server.smsCode(phone)
    backendPost("/user/register", JSONObject(mapOf("phone" to phone, "password" to password, "smsCode" to code)))
    val login = backendPost("/user/login", JSONObject(mapOf("phone" to phone, "password" to password)))
    CommonInfo.saveUserInfo(JSON.parseObject(login.toJSONString(), UserResp::class.java))
    return phone
}
