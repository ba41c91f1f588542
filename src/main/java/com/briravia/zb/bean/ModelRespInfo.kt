/*
 * BaseResp subclass whose nullable body is a mutable list of ModleResp.
 */
package com.briravia.zb.bean

class ModelRespInfo : BaseResp() {
    var body: MutableList<ModleResp>? = null
}
