package com.briravia.zb.bean

/**
 * Remaining counts: value general credits, soundValue voice-training credits.
 */
class UserLastCountBodyInfo {
    var value: Int? = null
    var soundValue: Int? = null
}
