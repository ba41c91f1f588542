/*
 * Sends JSON POST requests to list, delete, add and update the actions of a model, and publishes
 * each outcome through its own LiveData. Every request builds a fastjson object and posts it with
 * EasyHttp. On success, the reply string is parsed by CommonApi.parseReply on Dispatchers.Default
 * inside viewModelScope and then assigned back on the scope's main dispatcher. On error, a locally
 * built response with status "error" and the exception text is assigned instead. Observers
 * therefore see one value per request, and release resets all four streams to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.ModelActionInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangKongHDViewModel : ViewModel() {
    /**
     * Holds the action list for the last loadData call. It stays null until a reply or error
     * arrives, and again after release.
     */
    private val _modelRespInfo = MutableLiveData<ModelActionInfo?>()
            .apply { value = null }
    val modelRespInfo: LiveData<ModelActionInfo?> = _modelRespInfo
    /**
     * Written only by deleteItem, so observers of resp see delete outcomes alone.
     */
    private val _resp = MutableLiveData<BaseResp?>()
            .apply { value = null }
    val resp: LiveData<BaseResp?> = _resp
    private val _addResp = MutableLiveData<BaseResp?>()
            .apply { value = null }
    val addResp: LiveData<BaseResp?> = _addResp
    private val _editResp = MutableLiveData<BaseResp?>()
            .apply { value = null }
    val editResp: LiveData<BaseResp?> = _editResp

    fun loadData(modelId: Long) {
        val params = JSONObject()
        params["modleId"] = modelId
        EasyHttp.post("/ai/modle/action/list")
            .upJson(params.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                // Because e is nullable, e.toString() uses Kotlin's Any?.toString, so a null
                // exception gives msg "null" rather than throwing.
                override fun onError(e: ApiException?) {
                    val resp = ModelActionInfo()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _modelRespInfo.value = resp
                }

                override fun onSuccess(t: String) {
                    // The value is set only after withContext resumes on viewModelScope's main
                    // dispatcher. If the ViewModel is cleared first, the coroutine is cancelled
                    // and the LiveData is left untouched.
                    viewModelScope.launch {
                        _modelRespInfo.value = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, ModelActionInfo::class.java)
                        }
                    }
                }
            })
    }

    /**
     * Shared by deleteItem, add and edit. It moves the parsing off the caller's dispatcher and
     * suspends until the parsed BaseResp is ready.
     */
    private suspend fun getBaseResp(t: String): BaseResp {
        return withContext(Dispatchers.Default) {
            CommonApi.parseReply(t, BaseResp::class.java)
        }
    }

    fun deleteItem(actionId: Long) {
        val params = JSONObject()
        params["actionId"] = actionId
        EasyHttp.post("/ai/modle/action/del")
            .upJson(params.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _resp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _resp.value = getBaseResp(t)
                    }
                }
            })
    }

    /**
     * The content text is sent under the key "context", next to the model id and type.
     */
    fun add(modelId: Long, content: String, type: String) {
        val params = JSONObject()
        params["modleId"] = modelId
        params["context"] = content
        params["type"] = type
        EasyHttp.post("/ai/modle/action/add")
            .upJson(params.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _addResp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _addResp.value = getBaseResp(t)
                    }
                }
            })
    }

    /**
     * Only the action id and new text are sent. The model id is not part of the update body.
     */
    fun edit(actionId: Long, content: String) {
        val params = JSONObject()
        params["actionId"] = actionId
        params["context"] = content
        EasyHttp.post("/ai/modle/action/update")
            .upJson(params.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _editResp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _editResp.value = getBaseResp(t)
                    }
                }
            })
    }

    /**
     * Clearing every stream means a later observer does not receive the previous request's result
     * as if it were new.
     */
    fun release() {
        _modelRespInfo.value = null
        _resp.value = null
        _addResp.value = null
        _editResp.value = null
    }
}
