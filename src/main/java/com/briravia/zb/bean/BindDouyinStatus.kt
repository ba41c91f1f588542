/*
 * BaseResp subclass whose body is a bare nullable String, not an object.
 */
package com.briravia.zb.bean

class BindDouyinStatus : BaseResp() {
    var body: String? = null
}
