/*
 * Manages a model's file list. It loads the list, adds files and deletes them one at a time or in
 * batches through JSON POST requests, resolves display names for picked content URIs, and uploads
 * files to Alibaba OSS with temporary credentials. Each operation reports to its own LiveData. A
 * network error becomes a response object whose status is "error" and whose msg is the exception
 * text. A successful reply is parsed on Dispatchers.Default and then set from viewModelScope. For
 * uploads, getAliOssBean fetches the credentials into ossRespInfo, and setUserPhone should finish
 * before uploadFile, because the phone becomes part of the object key. A successful upload posts a
 * FileReq that add can send on.
 */
package com.briravia.zb.viewmodel

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.briravia.zb.base.AppContext
import com.briravia.zb.base.SystemConstant
import com.briravia.zb.bean.AliOSSBean
import com.briravia.zb.bean.AliOssRespInfo
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.FileReq
import com.briravia.zb.bean.UserResp
import com.briravia.zb.bean.ZhuboFileInfo
import com.briravia.zb.common.CommonApi
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.util.CommonUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangKongZhuboViewModel : ViewModel() {

    /**
     * Starts as null, and release sets it back to null, so observers must treat null as "no result
     * yet" rather than as a reply.
     */
    private val _modelRespInfo = MutableLiveData<ZhuboFileInfo?>().apply {
        value = null
    }

    val modelRespInfo: LiveData<ZhuboFileInfo?> = _modelRespInfo

    /**
     * Receives only single-file delete results from deleteItem.
     */
    private val _resp = MutableLiveData<BaseResp?>().apply {
        value = null
    }

    val resp: LiveData<BaseResp?> = _resp

    private val _batchDeleteResp = MutableLiveData<BaseResp?>().apply {
        value = null
    }

    val batchDeleteResp: LiveData<BaseResp?> = _batchDeleteResp

    private val _addResp = MutableLiveData<BaseResp?>().apply {
        value = null
    }

    val addResp: LiveData<BaseResp?> = _addResp

    private val _fileReq = MutableLiveData<FileReq?>().apply {
        value = null
    }

    val fileReq: LiveData<FileReq?> = _fileReq

    private val _fileNameResp = MutableLiveData<String?>().apply {
        value = null
    }

    val fileNameResp: LiveData<String?> = _fileNameResp

    private val _ossRespInfo = MutableLiveData<AliOssRespInfo?>().apply {
        value = null
    }

    val ossRespInfo: LiveData<AliOssRespInfo?> = _ossRespInfo

    /**
     * Set asynchronously by setUserPhone. uploadFile reads it as a folder segment of the OSS
     * object key.
     */
    private var userPhone: String? = null

    /**
     * Sends a body such as {"modleId": 5}. The reply, or an error-status ZhuboFileInfo, lands in
     * modelRespInfo.
     */
    fun loadData(modelId: Long){
        val paramJson = JSONObject()
        paramJson["modleId"] = modelId
        EasyHttp.post("/ai/modle/file/list")
            .upJson(paramJson.toJSONString())
            .execute(object :SimpleCallBack<String>(){
                // If e is null, Kotlin's nullable toString gives the text "null", so msg is never
                // null on this path.
                override fun onError(e: ApiException?) {
                    val respInfo = ZhuboFileInfo()
                    respInfo.status = "error"
                    respInfo.msg = e.toString()
                    _modelRespInfo.value = respInfo
                }

                override fun onSuccess(t: String) {

                    // Parsing runs off the main thread. Assigning value afterwards is legal
                    // because viewModelScope resumes on the main dispatcher, and the launch is
                    // cancelled, dropping the result, once the ViewModel is cleared.
                    viewModelScope.launch {
                        val modelRespInfo = withContext(Dispatchers.Default){
                            CommonApi.parseReply(t, ZhuboFileInfo::class.java)
                        }
                        _modelRespInfo.value = modelRespInfo
                    }

                }


            })

    }

    /**
     * Parser shared by deleteItem, batchDelete and add, so all three LiveData hold the same
     * BaseResp shape.
     */
    private suspend fun getBaseResp(t: String) = withContext(Dispatchers.Default) {
        CommonApi.parseReply(t, BaseResp::class.java)
    }


    fun deleteItem(fileId: String) {
        val paramJson = JSONObject()
        paramJson["fileId"] = fileId
        EasyHttp.post("/ai/modle/file/del")
            .upJson(paramJson.toJSONString())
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
     * fileIds is serialized as a JSON array under "fileIds". Results go to their own LiveData so
     * that a batch delete and a single delete never overwrite each other's outcome.
     */
    fun batchDelete(fileIds: List<String>) {
        val paramJson = JSONObject()
        paramJson["fileIds"] = fileIds
        EasyHttp.post("/ai/modle/file/dels")
            .upJson(paramJson.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _batchDeleteResp.value = resp
                }

                override fun onSuccess(t: String) {

                    viewModelScope.launch {
                        _batchDeleteResp.value = getBaseResp(t)
                    }
                }

            })
    }

    /**
     * files is serialized by fastjson, typically FileReq objects produced by uploadFile's success
     * callback.
     */
    fun add(modelId: Long, files: List<FileReq>) {
        val paramJson = JSONObject()
        paramJson["modleId"] = modelId
        paramJson["files"] = files
        EasyHttp.post("/ai/modle/file/add")
            .upJson(paramJson.toJSONString())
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
     * Publishes one of three outcomes. It gives null if the query returns no cursor or the name
     * column holds null, an empty string if the cursor has no rows, and otherwise the display
     * name, possibly extended.
     */
    fun getFileName(fileUri: Uri, contentResolver: ContentResolver) {
        viewModelScope.launch {

            val fileName = withContext(Dispatchers.IO) {
                var tempName: String? = null
                val queryFileProjection = arrayOf(
                    OpenableColumns.DISPLAY_NAME
                )
                val queryFileCursor: Cursor? =
                    contentResolver.query(fileUri, queryFileProjection, null, null, null)
                queryFileCursor?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Throws if the provider's result lacks DISPLAY_NAME, instead of returning
                        // -1.
                        val nameCol: Int =
                            cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                        tempName = cursor.getString(nameCol)
                        // Names without an extension get one derived from the MIME type
                        if (tempName != null && tempName.indexOf(".") == -1) {
                            // Skipped when the resolver reports no MIME type, leaving the bare
                            // name unchanged. For a name like "photo" of a typed file, the suffix
                            // CommonUtil.getFileExt returns for that type is appended.
                            contentResolver.getType(fileUri)?.let {
                                val fileExt = CommonUtil.getFileExt(it)
                                tempName = "$tempName$fileExt"
                            }
                        }
                    } else {
                        tempName = ""
                    }
                }
                tempName
            }

            _fileNameResp.value = fileName
        }
    }

    /**
     * Parses the stored user JSON off the main thread. userPhone ends up null when the parse
     * result, its body or the phone is null.
     */
    fun setUserPhone() {
        viewModelScope.launch {
            val userResp = withContext(Dispatchers.Default){
                JSON.parseObject(CommonInfo.userInfo, UserResp::class.java)
            }

            userPhone = userResp?.body?.phone

        }
    }

    /**
     * Builds a fresh OSSClient on every call. Its credential provider always hands back the token
     * fields carried by aliOssBean, so the bean must come from a recent getAliOssBean reply.
     */
    fun uploadFile(aliOssBean: AliOSSBean, fileUri: Uri, fileName: String) {

        val applicationContext = AppContext.instance
        val endpoint = aliOssBean.endpoint
        val credentialProvider = object : OSSFederationCredentialProvider(){

            override fun getFederationToken(): OSSFederationToken {
                return OSSFederationToken(
                    aliOssBean.accessKeyId,
                    aliOssBean.accessKeySecret,
                    aliOssBean.securityToken,
                    aliOssBean.expiration
                )
            }

        }

        val client = OSSClient(applicationContext, endpoint, credentialProvider, null)

        // The extension starts at the first dot. "a.b.pdf" yields ".b.pdf", and "report" yields
        // "". With remoteDir "docs/", the key becomes "docs/<phone>/<uuid>.b.pdf".
        val dotIndex = fileName.indexOf(".")
        var ext = if (dotIndex >= 0) fileName.substring(dotIndex) else ""
        val objectKey = aliOssBean.remoteDir + userPhone + "/" + UUID.randomUUID() + ext

        val put = PutObjectRequest(aliOssBean.bucket, objectKey, fileUri)

        // The SDK invokes these callbacks off the main thread, which is why both use postValue
        // rather than setting value.
        client.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                val fileReq = FileReq()
                // The public URL is built from the same objectKey that was uploaded. fileSize is
                // left empty, and the original fileName is kept for display.
                val fileUrl = SystemConstant.fileUrl("https://files.example/$objectKey")
                fileReq.fileUrl = fileUrl
                fileReq.fileSize = ""
                fileReq.fileName = fileName
                _fileReq.postValue(fileReq)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // Upload failures share ossRespInfo with the credential reply. The client
                // exception is reported if present, otherwise the service exception.
                _ossRespInfo.postValue(CommonApi.errorReply(AliOssRespInfo::class.java, (clientException ?: serviceException).toString()))
            }

        })

    }

    /**
     * POSTs with no body. The parsed AliOssRespInfo carries the OSS endpoint, bucket, directory
     * and temporary keys that uploadFile needs.
     */
    fun getAliOssBean(){
        EasyHttp.post("/open/api/upload")
            .execute(object :SimpleCallBack<String>(){
                override fun onError(e: ApiException?) {

                    val ossBean = AliOssRespInfo()
                    ossBean.status = "error"
                    ossBean.msg = e.toString()
                    _ossRespInfo.value = ossBean
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val ossBean = withContext(Dispatchers.Default){
                            CommonApi.parseReply(t, AliOssRespInfo::class.java)
                        }
                        _ossRespInfo.value = ossBean
                    }
                }

            })
    }

    /**
     * Clears every result and the phone so that a reused screen does not replay stale replies. It
     * sets value directly, so it must be called on the main thread.
     */
    fun release(){
        _batchDeleteResp.value = null
        _modelRespInfo.value = null
        _resp.value = null
        _addResp.value = null
        _fileNameResp.value = null
        _ossRespInfo.value = null
        _fileReq.value = null
        userPhone = null
    }

}
