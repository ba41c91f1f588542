/*
 * Moves the room description result onto the default dispatcher and passes the result, URL and
 * callback unchanged to roomDescCallback.
 */
package com.briravia.zb.common

import java.util.function.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun roomDescOnSuccess(
    result: String?,
    url: String,
    workerControl: ZbWorkerControl,
    callback: Consumer<String>
) {
    withContext(Dispatchers.Default) {
        workerControl.roomDescCallback(result, url, callback)
    }
}
