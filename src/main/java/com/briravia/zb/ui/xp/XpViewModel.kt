/*
 * Fetches the list from "/hs/class/list" with EasyHttp and publishes the result as a ScriptResp
 * through resp. A failure becomes a ScriptResp with status "error" and the exception text. A
 * successful body is parsed on a background dispatcher, and the result is assigned afterwards.
 * Observers see null until the first result arrives.
 */
package com.briravia.zb.ui.xp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.briravia.zb.bean.ScriptResp
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XpViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text


    public fun loadData() {

        EasyHttp.post("/hs/class/list")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    // Building a response with status "error" makes the fragment's status check
                    // take its non-success branch.
                    val resp = ScriptResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _resp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        // Parsing on Dispatchers.Default keeps the main thread free, and the
                        // result is assigned back in viewModelScope's main-thread context, where
                        // setting value is allowed.
                        val scriptResp = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(
                                t,
                                ScriptResp::class.java
                            )
                        }
                        _resp.value = scriptResp
                    }
                }

            })
    }

    /**
     * Starts as null, so a new observer receives null before any request has finished.
     */
    private val _resp = MutableLiveData<ScriptResp?>().apply {
        value = null
    }

    val resp: LiveData<ScriptResp?> = _resp

}
