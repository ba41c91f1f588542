/*
 * BaseResp subclass carrying a nullable ZbAiModleTrainResp as its body.
 */
package com.briravia.zb.bean

class ZbAiModleTrainWrapInfo : BaseResp() {
    var body: ZbAiModleTrainResp? = null
}
