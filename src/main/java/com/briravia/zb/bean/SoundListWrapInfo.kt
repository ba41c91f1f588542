/*
 * BaseResp subclass whose nullable body is a SoundListInfo holding two SoundResp lists.
 */
package com.briravia.zb.bean

class SoundListWrapInfo : BaseResp() {
    var body: SoundListInfo? = null
}
