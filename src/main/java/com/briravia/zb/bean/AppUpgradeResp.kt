package com.briravia.zb.bean

/**
 * Latest app version: status 0 no upgrade, 1 optional, other forced.
 */
class AppUpgradeResp {
    var version: String? = null
    var status: Int? = null
    var desc: String? = null
    var url: String? = null
}
