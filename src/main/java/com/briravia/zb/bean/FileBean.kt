package com.briravia.zb.bean

import java.io.Serializable

/**
 * An uploaded audio file of a model (anchor voice or background music). isPlay, isChecked and
 * position are the list row's state.
 */
class FileBean : Serializable {
    var fileId: String? = null
    var fileName: String? = null
    var fileUrl: String? = null
    var isPlay = false
    var isChecked = false
    var position = 0
}
