/*
 * BaseResp subclass whose nullable body is a mutable list of ModelAction.
 */
package com.briravia.zb.bean

class ModelActionInfo : BaseResp() {
    var body: MutableList<ModelAction>? = null
}
