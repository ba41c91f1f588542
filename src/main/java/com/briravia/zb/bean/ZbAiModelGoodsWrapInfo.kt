/*
 * BaseResp subclass carrying a nullable ZbAiModleGoodsResp as its body.
 */
package com.briravia.zb.bean

class ZbAiModelGoodsWrapInfo : BaseResp() {
    var body: ZbAiModleGoodsResp? = null
}
