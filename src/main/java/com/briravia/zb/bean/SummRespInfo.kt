/*
 * BaseResp subclass whose nullable body is a SummInfo with one summ string.
 */
package com.briravia.zb.bean

class SummRespInfo : BaseResp() {
    var body: SummInfo? = null
}
