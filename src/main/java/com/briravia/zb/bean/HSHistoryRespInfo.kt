package com.briravia.zb.bean

import java.io.Serializable

/**
 * Response of /ai/speech/list: the generated scripts, status 1 generating, 2 done, 3 failed.
 */
class HSHistoryRespInfo : BaseResp() {
    var body: List<DataInfo>? = null

    class DataInfo : Serializable {
        var title: String? = null
        var status: Int? = null
        var createTime: String? = null
        var text: String? = null
    }
}
