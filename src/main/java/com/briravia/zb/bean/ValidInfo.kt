package com.briravia.zb.bean

import java.io.Serializable

/**
 * Result of a usage check: result 2 means the action will consume credits, confirmMsg says how
 * many.
 */
class ValidInfo : Serializable {
    var result: Int? = null
    var confirmMsg: String? = null
}
