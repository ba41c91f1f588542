package com.google.android.accessibility.selecttospeak

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import com.briravia.zb.util.ExceptionUtils
import com.briravia.zb.util.dy.MsgWorkerUtils

/**
 * The app's comment reader: hands each window the live apps show to the active reader
 * (MsgWorkerUtils.msgWorker), which turns what it reads into chat messages.
 */
class SelectToSpeakService : AccessibilityService() {

    companion object {
        /** When the reader started, in ms; 0 when it is reset. */
        @JvmStatic
        var startTime: Long = 0L
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        startTime = System.currentTimeMillis()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val worker = MsgWorkerUtils.msgWorker ?: return
        val root = rootInActiveWindow ?: return
        ExceptionUtils.exceptionExecute { worker.dealMsg(root) }
    }

    override fun onInterrupt() {
    }
}
