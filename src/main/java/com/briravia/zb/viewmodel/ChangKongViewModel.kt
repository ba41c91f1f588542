/*
 * Runs four POST requests against a model's event records (list, delete, add and edit) and
 * publishes each outcome through its own LiveData, so screens observe one stream per operation.
 * Each method builds a JSON body and posts it with EasyHttp. On failure it fills a new response
 * object with status "error" and the exception text. On success it parses the reply on
 * Dispatchers.Default inside viewModelScope and then assigns the result. Every stream starts as
 * null, and release puts them all back to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.ModelEventInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangKongViewModel : ViewModel() {

    /**
     * Holds the parsed event list from the latest loadData reply or error; it stays null until one
     * arrives and again after release.
     */
    private val _modelRespInfo = MutableLiveData<ModelEventInfo?>().apply {
        value = null
    }

    val modelRespInfo : LiveData<ModelEventInfo?> = _modelRespInfo

    private val _resp = MutableLiveData<BaseResp?>().apply {
        value = null
    }

    /**
     * Written only by deleteItem; add and edit report through their own streams, so one result
     * never overwrites another.
     */
    val resp : LiveData<BaseResp?> = _resp

    private val _addResp = MutableLiveData<BaseResp?>().apply {
        value = null
    }

    val addResp : LiveData<BaseResp?> = _addResp

    private val _editResp = MutableLiveData<BaseResp?>().apply {
        value = null
    }

    val editResp : LiveData<BaseResp?> = _editResp

    /**
     * 加载状态数据
     */
    fun loadData(modelId: Long){
        val json = JSONObject()
        // Uses the key "modleId" exactly as written; add sends the same key.
        json["modleId"] = modelId
        EasyHttp.post("/ai/modle/event/list")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                override fun onError(e: ApiException?) {
                    val info = ModelEventInfo()
                    info.status = "error"
                    // Because e is nullable, Kotlin's toString on a null receiver gives the text
                    // "null" instead of throwing.
                    info.msg = e.toString()
                    _modelRespInfo.value = info
                }

                override fun onSuccess(t: String) {
                    // Parsing leaves the main thread through withContext, and the value is then
                    // set back on viewModelScope's main dispatcher; if the ViewModel is cleared
                    // first, the coroutine is cancelled and nothing is posted.
                    viewModelScope.launch {
                        val info = withContext(Dispatchers.Default){
                            CommonApi.parseReply(t,ModelEventInfo::class.java)
                        }
                        _modelRespInfo.value = info
                    }
                }
            })
    }

    /**
     * Shared parser for the delete, add and edit replies; it suspends while parsing on
     * Dispatchers.Default, so it can only be called from a coroutine.
     */
    private suspend fun getBaseResp(t : String) : BaseResp{
        return withContext(Dispatchers.Default){
            CommonApi.parseReply(t,BaseResp::class.java)
        }
    }

    /**
     * 删除状态类型
     */
    fun deleteItem(eventId : String){
        val json = JSONObject()
        json["eventId"] = eventId
        EasyHttp.post("/ai/modle/event/del")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _resp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        // Delete replies go through the same parse-then-assign path as loadData,
                        // but they land in the shared resp stream.
                        _resp.value = getBaseResp(t)
                    }
                }
            })
    }

    /**
     * 新增状态数据
     */
    fun add(modelId: Long , eventContext : String){
        val json = JSONObject()
        json["modleId"] = modelId
        json["eventContext"] = eventContext
        EasyHttp.post("/ai/modle/event/add")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _addResp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        // Only add writes addResp, so observers of this stream see add results
                        // alone.
                        _addResp.value = getBaseResp(t)
                    }
                }
            })
    }

    /**
     * 编辑状态数据
     */
    fun edit(eventId: String , eventContext: String){
        val json = JSONObject()
        json["eventId"] = eventId
        json["eventContext"] = eventContext
        EasyHttp.post("/ai/modle/event/edit")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                override fun onError(e: ApiException?) {
                    val resp =BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _editResp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        // Only edit writes editResp; a failed edit shows up here with status
                        // "error".
                        _editResp.value = getBaseResp(t)
                    }
                }
            })
    }

    /**
     * 清除结果
     */
    fun release(){
        // Resets all four streams together, so observers receive null, the same value they held
        // before any request was made.
        _modelRespInfo.value = null
        _resp.value = null
        _addResp.value = null
        _editResp.value = null
    }
}
