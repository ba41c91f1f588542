/*
 * BaseResp subclass carrying a nullable AppUpgradeResp as its body.
 */
package com.briravia.zb.bean

class AppUpgradeRespInfo : BaseResp() {
    var body: AppUpgradeResp? = null
}
