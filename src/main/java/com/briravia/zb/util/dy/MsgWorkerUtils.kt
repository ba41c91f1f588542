package com.briravia.zb.util.dy

import com.briravia.zb.util.worker.v2.V2MsgWorker

/**
 * Holds the reader for the running live platform; the accessibility service feeds it.
 */
object MsgWorkerUtils {
    @JvmStatic
    @Volatile
    var msgWorker: V2MsgWorker? = null
}
