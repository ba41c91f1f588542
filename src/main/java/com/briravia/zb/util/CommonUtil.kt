package com.briravia.zb.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.MimeTypeMap
import com.alibaba.fastjson.JSON
import com.briravia.zb.common.product.KsTgPopControl
import com.briravia.zb.common.product.KsXhcPopControl
import com.briravia.zb.common.product.TgPopControl
import com.briravia.zb.common.product.WechatPopControl
import com.briravia.zb.common.product.XhcPopControl
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import com.google.android.accessibility.selecttospeak.SelectToSpeakService

/**
 * App-wide helpers: links, phone numbers, JSON and the comment reader's state.
 */
open class CommonUtil {

    companion object {

        /** Opens the url in the browser. */
        @JvmStatic
        fun loadUrl(url: String, context: Context) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** A mainland mobile number: 11 digits starting with 13–19. */
        @JvmStatic
        fun isMobile(phone: String?): Boolean = phone != null && Regex("^1[3-9]\\d{9}$").matches(phone)

        @JvmStatic
        fun entity2String(entity: Any?): String = JSON.toJSONString(entity)

        /** Whether the app's accessibility service (the comment reader) is switched on. */
        @JvmStatic
        fun checkService(context: Context): Boolean {
            val enabled = Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            ) ?: return false
            val name = context.packageName + "/" + SelectToSpeakService::class.java.name
            return enabled.split(':').any { it.equals(name, true) }
        }

        /** The file extension (with its dot) of an audio MIME type, ".mp3" when it is not known. */
        @JvmStatic
        fun getFileExt(mimeType: String?): String =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)?.let { ".$it" } ?: ".mp3"

        /** The file extension (with its dot) of an image MIME type, ".jpg" when it is not known. */
        @JvmStatic
        fun getImgFileExt(mimeType: String?): String =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)?.let { ".$it" } ?: ".jpg"
    
        /** The platform whose comments the reader is reading now ("douyin", …), null when none. */
        @JvmStatic
        val platform = AtomicReference<String?>()

        /** Text lines the screen reader pushed ("Nick content", "RoomTitle X", "Online N"). */
        @JvmStatic
        val queue: Queue<String> = ConcurrentLinkedQueue()

        private var ksTG: KsTgPopControl? = null
        private var ksXhc: KsXhcPopControl? = null
        private var tg: TgPopControl? = null
        private var xhc: XhcPopControl? = null
        private var wechat: WechatPopControl? = null

        /** The pop control of each back-end platform, one per live run until clearPopControl. */
        @JvmStatic
        val ksTGPopControl: KsTgPopControl
            @Synchronized get() = ksTG ?: KsTgPopControl().also { ksTG = it }

        @JvmStatic
        val ksXhcPopControl: KsXhcPopControl
            @Synchronized get() = ksXhc ?: KsXhcPopControl().also { ksXhc = it }

        @JvmStatic
        val tgPopControl: TgPopControl
            @Synchronized get() = tg ?: TgPopControl().also { tg = it }

        @JvmStatic
        val xhcPopControl: XhcPopControl
            @Synchronized get() = xhc ?: XhcPopControl().also { xhc = it }

        @JvmStatic
        val wechatPopControl: WechatPopControl?
            @Synchronized get() = wechat ?: WechatPopControl().also { wechat = it }

        @JvmStatic
        @Synchronized
        fun clearPopControl() {
            listOf(ksTG, ksXhc, tg, xhc, wechat).forEach { it?.close() }
            ksTG = null
            ksXhc = null
            tg = null
            xhc = null
            wechat = null
        }
    }
}
