/*
 * Serializable chat item with content, id, count and packets as strings, plus a list position that
 * defaults to 0.
 */
package com.briravia.zb.bean

import java.io.Serializable

class ChangkongGoods : Serializable {
    var chatContent: String? = null
    var chatId: String? = null
    var chatNum: String? = null
    var chatPackets: String? = null
    var position = 0
}
