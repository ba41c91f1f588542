/*
 * Progress holder with a Long position and total, both starting at 0, and a nullable success flag.
 */
package com.briravia.zb.bean

class ProgressValue {
    var position: Long = 0
    var total: Long = 0
    var success: Boolean? = null
}
