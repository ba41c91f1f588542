package com.briravia.zb.bean

import java.io.Serializable

/**
 * Cost check before a paid action: result 2 means it costs credits and confirmMsg says how many.
 */
class ValidInfo : Serializable {
    var result: Int? = null
    var confirmMsg: String? = null
}
