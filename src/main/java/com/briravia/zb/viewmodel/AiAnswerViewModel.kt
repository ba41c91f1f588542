/*
 * Posts a ZbAiModleTrainResp, serialized whole to JSON, to the QA enhancement endpoint and
 * publishes the outcome as a BaseResp through LiveData. Success replies are parsed off the main
 * thread by getBaseResp and then assigned inside viewModelScope. Failures become a BaseResp with
 * status "error" and the exception text in msg, so observers handle both cases the same way.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.ZbAiModleTrainResp
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiAnswerViewModel : ViewModel() {

    private val _resp = MutableLiveData<BaseResp?>().apply { value = null }
    private val resp: LiveData<BaseResp?> = _resp
    fun getResp(): LiveData<BaseResp?> = resp

    /**
     * Suspends while CommonApi.parseReply runs on Default, then returns the result on the caller's
     * dispatcher, which here is the main one used by viewModelScope.
     */
    private suspend fun getBaseResp(t: String): BaseResp = withContext(Dispatchers.Default) {
        CommonApi.parseReply(
            t, BaseResp::class.java
        )
    }

    fun enhance(zbAiModleTrainResp: ZbAiModleTrainResp) {
        EasyHttp.post("/ai/modle/enhance/qa").upJson(JSON.toJSONString(zbAiModleTrainResp))
            .execute(object :
                SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _resp.value = getBaseResp(t)
                    }
                }

                override fun onError(e: ApiException) {
                    val msg = BaseResp()
                    msg.status = "error"
                    msg.msg = e.toString()
                    _resp.value = msg
                }
            })
    }

    /**
     * Clears the last reply so that a screen observing again does not react to it a second time.
     */
    fun release() {
        _resp.value = null
    }


}
