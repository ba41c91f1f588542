/*
 * BaseResp subclass whose nullable body is an ArrayList of SoundTrainListResp.
 */
package com.briravia.zb.bean

class SoundTrainWrapInfo : BaseResp() {
    var body: ArrayList<SoundTrainListResp>? = null
}
