/*
 * Serializable pair of SoundResp lists, fbList and zbList, either of which may be null.
 */
package com.briravia.zb.bean

import java.io.Serializable

class SoundListInfo : Serializable {
    var fbList: List<SoundResp>? = null
    var zbList: List<SoundResp>? = null
}
