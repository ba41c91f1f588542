/*
 * Holds a LiveData list of DYUtils.Product that starts as null and that release sets back to null.
 * getProducts parses the bind information string as a UserBindResp on Dispatchers.Default within
 * viewModelScope.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.briravia.zb.bean.UserBindResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quaviTo.DYUtils

class DialogViewModel  : ViewModel() {
    private var _resp = MutableLiveData<List<DYUtils.Product>>(null)
    val resp: LiveData<List<DYUtils.Product>> = _resp

    /**
     * The JSON parse runs off the main thread and is cancelled along with the ViewModel.
     */
    fun getProducts(bindInfo: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val resp = JSON.parseObject(
                    bindInfo,
                    UserBindResp::class.java
                )

            }
        }
    }

    fun release() {
        _resp.value = null
    }
}
