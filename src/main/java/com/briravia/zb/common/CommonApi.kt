/*
 * Stateless helpers for the window, media paths, text and reply parsing. translucentStatusBar lays
 * an activity's content under a transparent status bar. getPath resolves a content or file Uri to
 * a filesystem path. getReplaceCont turns escaped line breaks into real ones. parseReply turns a
 * reply body into a BaseResp subtype and falls back to errorReply, so callers get a typed object
 * with a status instead of null.
 */
package com.briravia.zb.common

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.briravia.zb.bean.BaseResp
import kotlin.text.Regex

object CommonApi {

    /**
     * Clearing the translucent flag and drawing the bar background lets statusBarColor apply; the
     * layout flags let content run beneath the bar, and true adds the light-status-bar flag so its
     * icons draw dark.
     */
    @JvmStatic
    fun translucentStatusBar(activity: Activity, isDarkStatusBarBlack: Boolean) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        val decorView = window.decorView
        if (isDarkStatusBarBlack) {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        // The first child of the content frame is the inflated layout; turning off
        // fitsSystemWindows and asking for insets again keeps it from padding itself below the
        // bar.
        val rootView = window.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (null != rootView) {
            rootView.setFitsSystemWindows(false)
            ViewCompat.requestApplyInsets(rootView)
        }
    }

    fun getPath(context: Context, uri: Uri): String? {
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            try {
                // If query returns null the !! throws and the catch yields null, as does an empty
                // cursor or a missing column.
                val cursor: Cursor = context.getContentResolver().query(uri, projection, null, null, null)!!
                val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index)
                }
            } catch (e: Exception) {
                // Eat it
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    fun getReplaceCont(cont: String):String{
        var cont= cont
        cont= cont.replace(Regex("\n"), "\n")
        // The pattern \\n matches a backslash followed by n, so the two characters \n inside a
        // reply become a real newline; for example a\nb becomes two lines.
        cont= cont.replace(Regex("\\\\n"), "\n")
        cont= cont.replace(Regex("\\\n"), "\n")
        // Here a backslash followed by an actual newline collapses to the newline alone.
        cont= cont.replace(Regex("\\\\\n"), "\n")
        return cont
    }

    /**
     * Parses a reply body into type. An empty body, or one that is not JSON of that type, gives a
     * type instance with status "error", which the screens handle as a failed call.
     */
    fun <T : BaseResp> parseReply(body: String?, type: Class<T>): T {
        val reply = try {
            JSON.parseObject(body, type)
        } catch (e: JSONException) {
            null
        }
        // Only JSONException is caught; a null result also falls back, so body "" gives an error
        // reply whose msg is "invalid reply: ".
        return reply ?: errorReply(type, "invalid reply: $body")
    }

    /** A type instance with status "error" and msg, as the screens expect from a failed call. */
    fun <T : BaseResp> errorReply(type: Class<T>, msg: String): T = type.newInstance().apply {
        status = "error"
        this.msg = msg
    }
}
