/*
 * BaseResp subclass whose nullable body is a DyHkTokenBodyInfo holding one token.
 */
package com.briravia.zb.bean

class DyHkTokenRespInfo : BaseResp() {
    var body: DyHkTokenBodyInfo? = null
}
