/*
 * BaseResp subclass whose nullable body is deserialized into an ObsUsageBean.
 */
package com.briravia.zb.bean

class ObsUsageResp : BaseResp() {
    var body: ObsUsageBean? = null
}
