/*
 * Paged BaseResp whose body holds records, a page count and the current page, which defaults to 1.
 */
package com.briravia.zb.bean

import java.io.Serializable

class AiTokenUsageRespInfo : BaseResp() {
    var body: DataInfo? = null

    class DataInfo : Serializable {
        var records: MutableList<AiTokenUsageResp>? = null
        var pages = 0
        var current = 1
    }
}
