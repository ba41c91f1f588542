/*
 * BaseResp subclass whose nullable body is deserialized into an AliOSSBean.
 */
package com.briravia.zb.bean

class AliOssRespInfo : BaseResp() {
    var body: AliOSSBean? = null
}
