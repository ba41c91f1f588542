package com.briravia.zb.bean

import java.io.Serializable

/**
 * A product of a model with its pitch. goodsType 1 is typed in by hand, 2 comes from the live room
 * (goods holds its card); position is the row it was last shown in, -1 for a new one.
 */
class GoodsInfo : Serializable {
    var goodsType: Int? = null
    var goodsName: String? = null
    var goodsContent: String? = null
    var goods: Goods? = null
    var position: Int = 0
}
