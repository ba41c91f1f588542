/*
 * Serializable holder for one nullable generateId string.
 */
package com.briravia.zb.bean

import java.io.Serializable

class SoundGenerateBean : Serializable {
    var generateId: String? = null
}
