/*
 * BaseResp subclass whose nullable body is a read-only list of ModelAnswerRecordInfo.
 */
package com.briravia.zb.bean

class ModelAnswerRecordResp : BaseResp() {
    var body: List<ModelAnswerRecordInfo>? = null
}
