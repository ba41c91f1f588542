package com.briravia.zb.bean

import java.io.Serializable

/**
 * One row of the credit ledger: type 1 is a recharge, any other type a use.
 */
class AiTokenUsageResp : Serializable {
    var usageTypeName: String? = null
    var type: Int? = null
    var value: Any? = null
    var createTime: String? = null
}
