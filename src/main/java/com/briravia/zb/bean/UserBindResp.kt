package com.briravia.zb.bean

import java.io.Serializable

/**
 * The Douyin account bound on this phone (kept locally as JSON): its login header, account id and
 * type "zy" or "xhc".
 */
class UserBindResp : Serializable {
    var header: String? = null
    var accountId: String? = null
    var type: String? = null
}
