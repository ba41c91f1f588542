/*
 * Loads a model's chat list and submits edited chat counts through two JSON POST requests,
 * exposing each reply as nullable LiveData. On success, the raw string is parsed with
 * CommonApi.parseReply on Dispatchers.Default, and the result is assigned inside viewModelScope,
 * which resumes on the main thread. On failure, a locally built response with status "error" and
 * the exception text is published instead. Both streams start as null, and release returns them to
 * null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.ChangkongGoods
import com.briravia.zb.bean.ChangkongGoodsInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangKongGoodsViewModel: ViewModel(){

    /**
     * Null means no reply has arrived yet or the value was cleared by release; otherwise it holds
     * the parsed reply or a locally built error result.
     */
    private val _modelRespInfo = MutableLiveData<ChangkongGoodsInfo?>().apply { value = null }
    val modelRespInfo: LiveData<ChangkongGoodsInfo?> = _modelRespInfo

    private val _editResp = MutableLiveData<BaseResp?>().apply { value = null }
    val editResp: LiveData<BaseResp?> = _editResp

    fun loadData(modelId: Long) {
        EasyHttp.post("/ai/modle/chat/list").run {
            val data = JSONObject().also {
                // The request body is {"modleId": modelId}, with the key spelled exactly as the
                // endpoint reads it.
                it["modleId"] = modelId
            }.toJSONString()
            upJson(data)
        }.execute(object : SimpleCallBack<String>(){
            override fun onError(e: ApiException?) {
                _modelRespInfo.value = ChangkongGoodsInfo().also {
                    it.status = "error"
                    // e is nullable, and calling toString on a null reference yields the text
                    // "null", so msg is never null here.
                    it.msg = e.toString()
                }
            }

            override fun onSuccess(t: String) {
                // Parse off the main thread, then publish on it
                viewModelScope.launch {
                    val result = withContext(Dispatchers.Default){
                        CommonApi.parseReply(t, ChangkongGoodsInfo::class.java)
                    }
                    _modelRespInfo.value = result
                }
            }
        })
    }

    /**
     * Used by edit's success path so that parsing a BaseResp stays off the main thread while the
     * suspending caller resumes on it.
     */
    private suspend fun getBaseResp(t: String): BaseResp = withContext(Dispatchers.Default){
        CommonApi.parseReply(t, BaseResp::class.java)
    }

    fun edit(editGoods: List<ChangkongGoods>) {
        EasyHttp.post("/ai/modle/chat/edit").run {
            val data = JSONObject().also {
                // The body has the shape {"chats":[{"chatId":..,"chatNum":..}]}, with one entry
                // per goods in list order; an empty list still posts an empty chats array.
                it["chats"] = JSONArray().also { jsonArray ->
                    editGoods.forEach { goods ->
                        JSONObject().apply {
                            this["chatId"] = goods.chatId
                            this["chatNum"] = goods.chatNum
                        }.run {
                            jsonArray.add(this)
                        }
                    }
                }
            }.toJSONString()
            upJson(data)
        }.execute(object : SimpleCallBack<String>(){
            override fun onError(e: ApiException?) {
                _editResp.value = BaseResp().also {
                    it.status = "error"
                    it.msg = e.toString()
                }
            }

            override fun onSuccess(t: String) {
                viewModelScope.launch {
                    val result = getBaseResp(t)
                    _editResp.value = result
                }
            }
        })
    }

    /**
     * Sets both streams back to null, their initial value.
     */
    fun release(){
        _modelRespInfo.value = null
        _editResp.value = null
    }
}
