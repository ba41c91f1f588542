package com.briravia.zb.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.ScriptDetailResp
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads one script of the library by its id.
 */
class ScriptDetailViewModel : ViewModel() {

    private val _resp = MutableLiveData<ScriptDetailResp?>().apply { value = null }
    val resp: LiveData<ScriptDetailResp?> = _resp

    fun loadData(hsId: Int) {
        EasyHttp.post("/hs/detail").upJson(JSONObject().apply { put("hsId", hsId) }.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    _resp.value = ScriptDetailResp().apply {
                        status = "error"
                        msg = e.toString()
                    }
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _resp.value = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, ScriptDetailResp::class.java)
                        }
                    }
                }
            })
    }
}
