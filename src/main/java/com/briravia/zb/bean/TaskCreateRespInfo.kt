/*
 * BaseResp subclass carrying a nullable TaskCreateResp as its body.
 */
package com.briravia.zb.bean

class TaskCreateRespInfo : BaseResp() {
    var body: TaskCreateResp? = null
}
