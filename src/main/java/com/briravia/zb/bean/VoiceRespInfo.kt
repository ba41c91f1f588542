/*
 * BaseResp subclass carrying a nullable AiTaskMonitorResp as its body.
 */
package com.briravia.zb.bean

class VoiceRespInfo : BaseResp() {
    var body: AiTaskMonitorResp? = null
}
