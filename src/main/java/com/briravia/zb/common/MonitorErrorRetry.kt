/*
 * Waits 1.5 seconds on the default dispatcher, then asks the worker control to poll again.
 */
package com.briravia.zb.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun monitorErrorRetry(workerControl: ZbWorkerControl) {
    withContext(Dispatchers.Default) {
        delay(1500)
        workerControl.monitor()
    }
}
