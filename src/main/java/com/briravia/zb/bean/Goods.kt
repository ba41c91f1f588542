package com.briravia.zb.bean

import java.io.Serializable

/**
 * A live room's product card: its name and card id.
 */
class Goods : Serializable {
    var name: String? = null
    var cardId: String? = null
}
