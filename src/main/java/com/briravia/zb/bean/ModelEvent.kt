/*
 * Serializable event with an id, context text and an int position that defaults to 0.
 */
package com.briravia.zb.bean

import java.io.Serializable

class ModelEvent : Serializable {
    var eventId: String? = null
    var eventContext: String? = null
    var position = 0
}
