/*
 * BaseResp subclass carrying a nullable UserLastCountBodyInfo as its body.
 */
package com.briravia.zb.bean

class UserLastCountRespInfo : BaseResp() {
    var body: UserLastCountBodyInfo? = null
}
