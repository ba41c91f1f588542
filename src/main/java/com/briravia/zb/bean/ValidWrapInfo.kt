/*
 * BaseResp subclass carrying a nullable ValidInfo as its body.
 */
package com.briravia.zb.bean

class ValidWrapInfo : BaseResp() {
    var body: ValidInfo? = null
}
