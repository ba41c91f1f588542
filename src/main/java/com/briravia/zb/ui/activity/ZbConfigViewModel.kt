/*
 * Holds the live-task setup screen's server data as LiveData: the voice list, the model list, the
 * task-creation reply and a binding-status flag. getSoundList, loadData and createTask each post
 * JSON through EasyHttp, parse the reply on Dispatchers.Default and publish it back on the main
 * thread. HTTP failures are folded into the same LiveData as an info object whose status is
 * "error". createTask builds its request from switches and intervals saved through SPUtils under
 * the companion's keys. release() resets every field to null, the same value they start with.
 */
package com.briravia.zb.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.base.AppContext
import com.briravia.zb.bean.LiveSetting
import com.briravia.zb.bean.ModelRespInfo
import com.briravia.zb.bean.SoundListWrapInfo
import com.briravia.zb.bean.TaskCreateRespInfo
import com.briravia.zb.common.CommonApi
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.common.SPUtils
import com.briravia.zb.common.product.KsTgPopControl
import com.briravia.zb.common.product.KsXhcPopControl
import com.briravia.zb.common.product.TgPopControl
import com.briravia.zb.common.product.XhcPopControl
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZbConfigViewModel : ViewModel(){

    /**
     * Starts as null so observers can tell "no reply yet" apart from a parsed reply; release()
     * returns it to this state.
     */
    private val _soundWrapInfo = MutableLiveData<SoundListWrapInfo?>().apply {
        value = null
    }
    val soundWrapInfo: LiveData<SoundListWrapInfo?> = _soundWrapInfo

    /**
     * Each call posts to the sound list endpoint and replaces soundWrapInfo with the newest reply
     * or error, so a slower earlier call can overwrite a later one.
     */
    fun getSoundList(modelId: Long?) {
        val json = JSONObject()
        // A null modelId is left out of the body, since fastjson's toJSONString skips null values
        // by default.
        json["modleId"] = modelId
        EasyHttp.post("/ai/sound/v4/play/list").upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                // Errors arrive through the same LiveData as successes: a new info with status
                // "error" and the exception text, so observers must check status rather than
                // nullness.
                override fun onError(e: ApiException) {
                    val info = SoundListWrapInfo()
                    info.status = "error"
                    info.msg = e.toString()
                    _soundWrapInfo.value = info
                }

                override fun onSuccess(t: String) {
                    // Parsing runs on Dispatchers.Default, then the launch resumes on
                    // viewModelScope's main dispatcher, so the LiveData value is set on the main
                    // thread.
                    viewModelScope.launch {
                        val info = withContext(Dispatchers.Default){
                            CommonApi.parseReply(t, SoundListWrapInfo::class.java)
                        }
                        _soundWrapInfo.value = info
                    }
                }
            })
    }

        //数据对象
    private val _modelRespInfo = MutableLiveData<ModelRespInfo?>().apply {
        value = null
    }
    val modelRespInfo : LiveData<ModelRespInfo?> = _modelRespInfo

    /**
     * Same request, parse and publish pattern as getSoundList, but with no request body; the
     * result lands in modelRespInfo.
     */
    fun loadData(){
        EasyHttp.post("/ai/modle/list").execute(object :SimpleCallBack<String>(){
            override fun onError(e: ApiException?) {
                val info = ModelRespInfo()
                info.status = "error"
                info.msg = e.toString()
                _modelRespInfo.value = info
            }

            override fun onSuccess(t: String) {
                viewModelScope.launch {
                    val info = withContext(Dispatchers.Default){
                        CommonApi.parseReply(t,ModelRespInfo::class.java)
                    }
                    _modelRespInfo.value = info
                }
            }

        })
    }

    //数据对象
    private val _taskResp = MutableLiveData<TaskCreateRespInfo?>().apply {
        value = null
    }
    val taskResp : LiveData<TaskCreateRespInfo?> = _taskResp

    /**
     * Builds a LiveSetting from saved preferences, wraps it with the chosen model, voice, platform
     * and extra voice ids, and publishes the server's reply or an error info to taskResp.
     */
    fun createTask(modelId: Long,soundId: Long,platform: String, fuboSoundIds: MutableList<Long>){
        val setting = LiveSetting()
        // A switched-off feature sends -1 instead of an interval. For example, time_speak_sc saved
        // as false gives alarmInterval -1, while keys never saved give the defaults: switch true,
        // interval 5.
        val errorConfig = -1
        if (SPUtils.getBoolean(AppContext.instance!!, TIME_SPEAK_SC, true)) {
          setting.alarmInterval =  SPUtils.getInt(AppContext.instance!!, TIME_SPEAK, 5)
        }else{
            setting.alarmInterval = errorConfig
        }
        if (SPUtils.getBoolean(AppContext.instance!!, GUIDE_SC, true)) {
            setting.fontInterval =  SPUtils.getInt(AppContext.instance!!, GUIDE, 1)
        }else{
            setting.fontInterval = errorConfig
        }
        if (SPUtils.getBoolean(AppContext.instance!!, GOODS_ALERT_SC, true)) {
            setting.popInterval =  SPUtils.getInt(AppContext.instance!!, GOODS_ALERT, 30)
        }else{
            setting.popInterval = errorConfig
        }
        if (SPUtils.getBoolean(AppContext.instance!!,HS_SC, true)) {
            val minInterval = SPUtils.getString(AppContext.instance!!, HS_START, "0.00")!!
            setting.speakingMinInterval = minInterval.toDouble()
            val maxInterval = SPUtils.getString(AppContext.instance!!, HS_NEXT, "0.00")!!
            setting.speakingMaxInterval = maxInterval.toDouble()
        }
        if (SPUtils.getBoolean(AppContext.instance!!,WELCOME_SC, true)) {
            setting.memberInterval =  SPUtils.getInt(AppContext.instance!!, WELCOME_TIME, 30)
        }else{
            setting.memberInterval = errorConfig
        }

        if (SPUtils.getBoolean(AppContext.instance!!,LIKE_SC, true)) {
            setting.likeInterval =  SPUtils.getInt(AppContext.instance!!, LIKE_TIME, 30)
        }else{
            setting.likeInterval = errorConfig
        }

        if (SPUtils.getBoolean(AppContext.instance!!, FOLLOW_SC, true)) {
            setting.socialInterval =  SPUtils.getInt(AppContext.instance!!, FOLLOW_TIME, 30)
        }else{
            setting.socialInterval = errorConfig
        }

        if (SPUtils.getBoolean(AppContext.instance!!, GIFT_SC, true)) {
            setting.giftInterval =  SPUtils.getInt(AppContext.instance!!, GIFT_TIME, 30)
        }else{
            setting.giftInterval = errorConfig
        }


        // Read whatever the switches say, defaulting to 1.
        setting.playStrategy =  SPUtils.getInt(AppContext.instance!!, AI_JIANGJIE_TYPE, 1)

        val nickNameSuffixSwitch = SPUtils.getBoolean(AppContext.instance!!, NICK_NAME_SC,true)
        val nickNameSuffixList = mutableListOf<String>()
        if (nickNameSuffixSwitch) {
            // Splits the comma list and drops empty pieces: "a,,b," gives [a, b]. A null nickTag
            // or a disabled switch leaves the list empty.
            CommonInfo.nickTag?.split(",")?.let {
                nickNameSuffixList.addAll(it.filter { str -> str.isNotEmpty() })
            }
        }

        val questSwitch = SPUtils.getBoolean(AppContext.instance!!, QUESTION_CALL_SC,true)
        val fontSwitch = SPUtils.getBoolean(AppContext.instance!!, POINT_TO_POINT_SC,true)
        val interaction = LiveSetting.P2PInteraction()
        interaction.isQuestSwitch = questSwitch
        interaction.nickNameSuffix = nickNameSuffixList
        interaction.isFontSwitch = fontSwitch
        interaction.isNickNameSwitch = nickNameSuffixSwitch
        setting.interaction = interaction

       // setting is put in as an object, so fastjson serializes it as a nested JSON object inside
       // the request body.
       val map =  JSONObject()
        map["modleId"] = modelId
        map["soundId"] = soundId
        map["platform"] = platform
        map["setting"] = setting
        map["auxiliarySoundIds"] = fuboSoundIds
        // These two preferences use literal keys rather than companion constants; both default to
        // 1 when never saved.
        map["enableAuxiliarySound"] = SPUtils.getInt(AppContext.instance!!, "fubo_sc", 1)
        map["mainSoundStrategy"] = SPUtils.getInt(AppContext.instance!!, "zhubo_rb",1)

        EasyHttp.post("/ai/task/createTask").upJson(map.toJSONString()).execute(object : SimpleCallBack<String>(){
            override fun onError(e: ApiException?) {
                val info = TaskCreateRespInfo()
                info.status = "error"
                info.msg = e.toString()
                _taskResp.value = info
            }

            override fun onSuccess(t: String) {
                viewModelScope.launch {
                    val info = withContext(Dispatchers.Default){
                        CommonApi.parseReply(t,TaskCreateRespInfo::class.java)
                    }
                    _taskResp.value = info
                }
            }
        })
    }

    /**
     * One flag shared by all four check methods below, so whichever checkStatus answers last sets
     * the value observers see.
     */
    private val _dyBDStatus = MutableLiveData<Boolean?>().apply {
        value = null
    }
    val dyBDStatus : LiveData<Boolean?> = _dyBDStatus

    /**
     * Hops to Dispatchers.Main before assigning, so the value is set on the main thread whatever
     * thread checkStatus calls back on.
     */
    private fun  setValue(flag:Boolean){
        viewModelScope.launch {
            withContext(Dispatchers.Main){
                _dyBDStatus.value = flag
            }
        }
    }

    /**
     * Hands the control's reported status to setValue; it!! throws if the control ever reports
     * null.
     */
    fun checkDYXHCBd(xhcPopControl: XhcPopControl){
        xhcPopControl.checkStatus {
            setValue(it!!)
        }
    }
    fun checkDYTGBd(tgPopControl: TgPopControl){
        tgPopControl.checkStatus {
            setValue(it!!)
        }
    }

    fun checkKSXHCBd(ksXhcPopControl: KsXhcPopControl) {
        ksXhcPopControl.checkStatus { setValue(it!!) }
    }
    fun checkKSTGBd(ksXhcPopControl: KsTgPopControl) {
        ksXhcPopControl.checkStatus { setValue(it!!) }
    }

    /**
     * Assigns values directly, so it must run on the main thread. Observers receive null
     * afterwards and should treat it as "nothing loaded".
     */
    fun release(){
        _taskResp.value = null
        _modelRespInfo.value = null
        _soundWrapInfo.value = null
        _dyBDStatus.value = null
    }

    /**
     * Preference keys read through SPUtils in createTask. Each string has to match the key the
     * writing screen uses exactly, and changing a value here makes previously saved settings fall
     * back to the defaults.
     */
    companion object {
        const val TIME_SPEAK_SC: String = "time_speak_sc"
        const val TIME_SPEAK: String = "time_speak"

        const val GUIDE_SC: String = "guide_sc"
        const val GUIDE: String = "guide"

        const val GOODS_ALERT_SC: String = "goods_alert_sc"
        const val GOODS_ALERT: String = "goods_alert"

        const val HS_SC: String = "hs_sc"
        const val HS_START: String = "hs_start"
        const val HS_NEXT: String = "hs_next"

        const val WELCOME_SC: String = "welcom_sc"
        const val WELCOME_TIME: String = "welcom_time"

        const val LIKE_SC: String = "like_sc"
        const val LIKE_TIME: String = "like_time"

        const val FOLLOW_SC: String = "follow_sc"
        const val FOLLOW_TIME: String = "follow_time"

        const val GIFT_TIME: String = "gift_time"
        const val GIFT_SC: String = "gift_sc"

        const val AI_JIANGJIE_TYPE: String = "ai_jiangjie_type"
        const val NICK_NAME_SC: String = "nick_name_sc"
        const val QUESTION_CALL_SC: String = "question_call_sc"
        const val POINT_TO_POINT_SC: String = "point_to_point_sc"
    }

}
