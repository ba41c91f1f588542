/*
 * BaseResp subclass whose nested serializable body gives a speechId, an int status that defaults
 * to 0, and text.
 */
package com.briravia.zb.bean

import java.io.Serializable

class SpeechWrapInfo : BaseResp() {
    var body: SpeechInfo? = null

    class SpeechInfo : Serializable {
        var speechId: String? = null
        var status = 0
        var text: String? = null
    }
}
