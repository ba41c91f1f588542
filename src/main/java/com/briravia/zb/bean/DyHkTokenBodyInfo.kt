/*
 * Plain holder for one nullable token string, used as the body of DyHkTokenRespInfo.
 */
package com.briravia.zb.bean

class DyHkTokenBodyInfo {
    var token: String? = null
}
