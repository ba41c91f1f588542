/*
 * Serializable bean in which usage, config and now default to false, an empty string and 0L, and s
 * defaults to 1.
 */
package com.briravia.zb.bean

import java.io.Serializable

class ObsUsageBean : Serializable {
    var usage: Boolean? = false
    var config: String? = ""
    var now: Long? = 0L
    var p: String? = null
    var d: String? = null

    var s = 1
    var c: String? = null
}
