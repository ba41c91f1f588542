package com.briravia.zb.bean

import java.io.Serializable

/**
 * One interaction reply of a model: type is Member, Like, Social, Gift, Alarm or Once_Alarm;
 * position is the row it was last bound to.
 */
class ModelAction : Serializable {
    var actionId: Long? = null
    var content: String? = null
    var type: String? = null
    var position = 0
}
