/*
 * Posts a training response as JSON to an enhance endpoint and publishes the parsed reply, or an
 * error BaseResp, through resp. Callers observe resp, call enhance, then call release to reset it
 * to null so observers stop seeing the old result.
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

class AiHsViewModel : ViewModel() {
    /**
     * Null means no result is pending or the last one was cleared.
     */
    private val _resp = MutableLiveData<BaseResp?>()
    val resp: LiveData<BaseResp?> = _resp

    init {
        _resp.value = null
    }

    /**
     * JSON parsing runs on Dispatchers.Default, then the caller resumes on its own dispatcher.
     */
    private suspend fun getBaseResp(t: String): BaseResp {
        return withContext(Dispatchers.Default) {
            return@withContext CommonApi.parseReply(t, BaseResp::class.java)
        }
    }

    fun enhance(zbAiModleTrainResp: ZbAiModleTrainResp) {
        viewModelScope.launch(Dispatchers.Default) {
            val url = "/ai/modle/enhance"
            EasyHttp.post(url)
                .upJson(JSON.toJSONString(zbAiModleTrainResp))
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        val baseResp = BaseResp()
                        baseResp.status = "error"
                        baseResp.msg = e.toString()
                        // LiveData.setValue must run on the main thread, so this relies on the
                        // callback arriving there.
                        _resp.value = baseResp
                    }

                    override fun onSuccess(t: String) {
                        // viewModelScope uses the main dispatcher, so the parsed result is
                        // assigned on the main thread.
                        viewModelScope.launch {
                            _resp.value = getBaseResp(t)
                        }
                    }
                })
        }
    }

    fun release() {
        _resp.value = null
    }
}
