/*
 * Passes chat messages to a ValidControl and republishes each reply it hands back as the LiveData
 * value, switching to the main thread first.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.briravia.zb.base.AppContext
import com.briravia.zb.bean.RoomMsg
import com.briravia.zb.common.ValidControl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AiChatViewModel : ViewModel() {

    private val _resp = MutableLiveData<RoomMsg?>().apply { value = null }
    private val resp: LiveData<RoomMsg?> = _resp
    private var modelId = 0L
    /**
     * Built lazily on the first sendMsg with the modelId held at that moment, so setModelId must
     * be called before then; later changes do not reach this instance.
     */
    private val validControl: ValidControl by lazy {
        ValidControl(
            AppContext.getInstance(), modelId
        )
    }

    fun getResp(): LiveData<RoomMsg?> = resp

    fun setModelId(item: Long) {
        modelId = item
    }


    fun sendMsg(roomMsg: RoomMsg) {
        validControl.send(roomMsg) {
            viewModelScope.launch(Dispatchers.Main) {
                _resp.value = it
            }
        }
    }

    fun release() {
        _resp.value = null
    }


}
