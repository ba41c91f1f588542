package com.briravia.zb.bean

import java.io.Serializable

/**
 * One video of the looped live picture: its local file path and, once bound, its row in the list.
 */
class VideoPathInfo(var path: String) : Serializable {
    var position: Int = 0
}
