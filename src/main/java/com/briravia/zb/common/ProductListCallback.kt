/*
 * Handles a string EasyHttp response; both the error and success handlers ignore their input.
 */
package com.briravia.zb.common

import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

class ProductListCallback : SimpleCallBack<String>() {
    override fun onError(e: ApiException) {
    }

    override fun onSuccess(s: String) {
    }
}
