package com.briravia.zb.ui.zb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.briravia.zb.bean.UserBindResp

/**
 * The Douyin binding the live tab shows or offers to change, parsed from what CommonInfo keeps.
 */
class ZbViewModel : ViewModel() {
    private val _resp = MutableLiveData<UserBindResp?>().apply { value = null }
    val resp: LiveData<UserBindResp?> = _resp

    fun setBindInfo(json: String) {
        _resp.value = JSON.parseObject(json, UserBindResp::class.java)
    }

    fun setBindInfo(bean: UserBindResp) {
        _resp.value = bean
    }

    fun release() {
        _resp.value = null
    }
}
