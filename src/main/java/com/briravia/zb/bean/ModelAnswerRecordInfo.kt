/*
 * Serializable question-and-answer record whose creation time is kept as plain text.
 */
package com.briravia.zb.bean

import java.io.Serializable

class ModelAnswerRecordInfo : Serializable {
    var quest: String? = null
    var answer: String? = null
    var createTime: String? = null
}
