package com.google.android.accessibility.selecttospeak

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.event.ZBPauseEvent
import com.briravia.zb.event.ZBStartEvent
import com.briravia.zb.util.ExceptionUtils
import com.briravia.zb.util.dy.MsgWorkerUtils
import org.greenrobot.eventbus.EventBus

/**
 * The app's comment reader: hands each window the live apps show to the active reader
 * (MsgWorkerUtils.msgWorker), which turns what it reads into chat messages. On Douyin it also
 * times the live (startTime, from the first live window read) and, with auto-close on, pauses the
 * assistant and leaves the live once CommonInfo's close time has run out.
 */
class SelectToSpeakService : AccessibilityService() {

    companion object {
        /** When the Douyin live was first read, in ms; 0 until then or after a reset. */
        @JvmStatic
        var startTime: Long = 0L
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val worker = MsgWorkerUtils.msgWorker ?: return
        val root = rootInActiveWindow ?: return
        ExceptionUtils.exceptionExecute { worker.dealMsg(root) }
        if (worker.platform().startsWith("douyin") && "com.ss.android.ugc.aweme".contentEquals(root.packageName)) {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
                EventBus.getDefault().post(ZBStartEvent())
            } else if (CommonInfo.DYAutoClose && System.currentTimeMillis() - startTime >= CommonInfo.closeLiveTime) {
                startTime = 0L
                EventBus.getDefault().post(ZBPauseEvent())
                performGlobalAction(GLOBAL_ACTION_BACK)
            }
        }
    }

    override fun onInterrupt() {
    }
}
