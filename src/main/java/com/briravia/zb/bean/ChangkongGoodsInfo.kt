/*
 * BaseResp subclass whose nullable body is a mutable list of ChangkongGoods.
 */
package com.briravia.zb.bean

class ChangkongGoodsInfo : BaseResp() {
    var body: MutableList<ChangkongGoods>? = null
}
