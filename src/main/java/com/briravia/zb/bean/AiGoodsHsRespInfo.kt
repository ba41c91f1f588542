/*
 * BaseResp subclass whose nullable body carries a single goodsContent text field.
 */
package com.briravia.zb.bean

import java.io.Serializable

class AiGoodsHsRespInfo : BaseResp() {
    var body: DataInfo? = null

    class DataInfo : Serializable {
        var goodsContent: String? = null
    }
}
