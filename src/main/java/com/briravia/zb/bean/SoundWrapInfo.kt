/*
 * BaseResp subclass whose nullable body is a read-only list of SoundResp.
 */
package com.briravia.zb.bean

class SoundWrapInfo : BaseResp() {
    var body: List<SoundResp>? = null
}
