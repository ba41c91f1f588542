/*
 * BaseResp subclass whose nullable body is a mutable list of ModelEvent.
 */
package com.briravia.zb.bean

class ModelEventInfo : BaseResp() {
    var body: MutableList<ModelEvent>? = null
}
