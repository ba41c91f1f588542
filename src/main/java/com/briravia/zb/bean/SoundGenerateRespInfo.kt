/*
 * BaseResp subclass whose nullable body is a SoundGenerateBean with one generateId.
 */
package com.briravia.zb.bean

class SoundGenerateRespInfo : BaseResp() {
    var body: SoundGenerateBean? = null
}
