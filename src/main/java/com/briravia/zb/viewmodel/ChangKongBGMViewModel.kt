/*
 * Backs a screen that lists, adds and deletes background-music files for a model and uploads local
 * files to Alibaba Cloud OSS. Each public call starts an EasyHttp request, a ContentResolver query
 * or an OSS upload, and publishes the outcome to its own LiveData. A failure becomes a response
 * object with status "error" and the exception text. Server replies are parsed on
 * Dispatchers.Default and then published from viewModelScope. For an upload, getAliOssBean
 * supplies credentials through ossRespInfo, getFileName resolves a display name, and setUserPhone
 * should finish before uploadFile so the object key contains the phone; a finished upload posts a
 * FileReq, the type that add sends.
 */
package com.briravia.zb.viewmodel

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

class ChangKongBGMViewModel : ViewModel() {
    /**
     * Holds the result of loadData. Null means no result yet, or that release has cleared it.
     */
    private val _modelRespInfo = MutableLiveData<ZhuboFileInfo?>().apply {
        value = null
    }
    val modelRespInfo: LiveData<ZhuboFileInfo?> = _modelRespInfo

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

    /**
     * Written by setUserPhone, read when uploadFile builds the object key, and reset by release.
     */
    private var userPhone:String ?=null

    /**
     * Shared by two sources: getAliOssBean publishes credentials here, and uploadFile publishes
     * upload failures here, so observers must check status to tell them apart.
     */
    private val _ossRespInfo = MutableLiveData<AliOssRespInfo?>().apply {
        value = null
    }
    val ossRespInfo: LiveData<AliOssRespInfo?> = _ossRespInfo

    /**
     * Sends {"modleId": modelId} and publishes the parsed list or an error object. The error path
     * uses setValue, which LiveData allows only on the main thread.
     */
    fun loadData(modelId: Long) {
        val json = JSONObject()
        json["modleId"] = modelId
        EasyHttp.post("/ai/modle/file/bjyy/list")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = ZhuboFileInfo()
                    resp.status = "error"
                    resp.msg = e.toString()

                    _modelRespInfo.value = resp

                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        // Parsing runs off the main thread; the assignment that follows runs back
                        // in viewModelScope, whose dispatcher is Main.
                        val resp = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, ZhuboFileInfo::class.java)
                        }
                        _modelRespInfo.value = resp
                    }
                }
            })
    }

    /**
     * Common parser for the three BaseResp replies (deleteItem, batchDelete and add). It suspends
     * so the JSON work stays off the main thread.
     */
    private suspend fun getBaseResp(t: String): BaseResp {
        return withContext(Dispatchers.Default) {
            CommonApi.parseReply(t, BaseResp::class.java)
        }
    }

    /**
     * Wraps the single id in a list because the endpoint takes a fileIds array. It reports to
     * _resp rather than _batchDeleteResp, so observers can tell a single delete from a batch
     * delete.
     */
    fun deleteItem(fileId: String) {
        val json = JSONObject()
        val list = ArrayList<String>()
        list.add(fileId)
        json["fileIds"] = list
        EasyHttp.post("/ai/modle/file/bjyy/dels")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()

                    _resp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val resp = getBaseResp(t)
                        _resp.value = resp
                    }
                }
            })
    }

    /**
     * Uses the same endpoint as deleteItem but with the caller's whole list. An empty list is sent
     * as is.
     */
    fun batchDelete(fileIds: MutableList<String>) {
        val json = JSONObject()
        json["fileIds"] = fileIds
        EasyHttp.post("/ai/modle/file/bjyy/dels")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()

                    _batchDeleteResp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val resp = getBaseResp(t)
                        _batchDeleteResp.value = resp
                    }
                }
            })
    }

    /**
     * Posts the model id together with the FileReq list; each entry is serialised by fastjson from
     * its properties.
     */
    fun add(modelId: Long, files: MutableList<FileReq>) {
        val json = JSONObject()
        json["modleId"] = modelId
        json["files"] = files
        EasyHttp.post("/ai/modle/file/bjyy/add")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()

                    _addResp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val resp = getBaseResp(t)
                        _addResp.value = resp
                    }
                }
            })
    }

    /**
     * Publishes a display name for a picked file. If the provider returns no cursor, the use block
     * never runs and null is published. If there are no rows, an empty string is published. If the
     * name column is null, that null passes through.
     */
    fun getFileName(fileUri: Uri, contentResolver: ContentResolver) {
        viewModelScope.launch {
            val fileName = withContext(Dispatchers.IO) {
                contentResolver.query(fileUri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        var name=cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                        // Append an extension derived from the MIME type when the name has none
                        if (name!=null && name.indexOf(".")==-1){
                            // getType returns a MIME type, not an extension; CommonUtil.getFileExt
                            // turns it into the suffix that is appended.
                            val fileExt = contentResolver.getType(fileUri)
                            if (fileExt!=null) {
                                name += CommonUtil.getFileExt(fileExt)
                            }
                        }
                        name
                    } else {
                        ""
                    }
                }
            }
            _fileNameResp.value = fileName
        }
    }

    /**
     * Parses the cached user JSON off the main thread. If any level is missing, userPhone becomes
     * null. The work is asynchronous, so userPhone is unset until the coroutine finishes.
     */
    fun setUserPhone() {
        viewModelScope.launch {
            val resp = withContext(Dispatchers.Default) {
                JSON.parseObject(
                    CommonInfo.userInfo,
                    UserResp::class.java
                )
            }

            userPhone = resp?.body?.phone
        }
    }

    /**
     * Builds a new OSS client on each call. Its credential provider always returns the same fixed
     * token from the bean and never fetches a new one, so the upload must finish before the bean's
     * expiration.
     */
    fun uploadFile(aliOssBean: AliOSSBean, fileUri: Uri, fileName: String) {
        val oss: OSS = OSSClient(
            AppContext.instance,
            aliOssBean.endpoint,
            object : OSSFederationCredentialProvider() {
                override fun getFederationToken(): OSSFederationToken {
                    return OSSFederationToken(
                         aliOssBean.accessKeyId,
                         aliOssBean.accessKeySecret,
                         aliOssBean.securityToken,
                         aliOssBean.expiration)
                }
            },
            null
        )

        // The extension runs from the first dot to the end, so "song.mp3" gives ".mp3" and
        // "a.b.mp3" gives ".b.mp3". A name without a dot gives an empty extension; getFileName
        // appends a MIME-derived extension when the display name has none.
        val ext = if (fileName.indexOf(".") == -1) "" else fileName.substring(fileName.indexOf("."))

        // Joins remoteDir, the phone and a random UUID plus the extension. For example, remoteDir
        // "music/", phone "P" and "song.mp3" give "music/P/<uuid>.mp3". The UUID keeps repeated
        // uploads of the same name from overwriting each other.
        val fileKey = "${aliOssBean.remoteDir}$userPhone/${UUID.randomUUID()}${ext}"

        // The constructor takes the content Uri, so the SDK reads the file through the
        // ContentResolver rather than from a file path.
        val put = PutObjectRequest(aliOssBean.bucket, fileKey, fileUri)

        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            // The object is now stored at fileKey. This callback uses postValue so it can be
            // called from a non-main thread. fileSize is left empty, and the URL is the public
            // host plus the key, passed through SystemConstant.fileUrl.
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                val fileReq = FileReq()
                fileReq.fileUrl = SystemConstant.fileUrl("https://files.example/${fileKey}")
                fileReq.fileSize = ""
                fileReq.fileName = fileName
                _fileReq.postValue(fileReq)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // The client-side error takes precedence over the service error. If both are null,
                // the message is the text "null".
                _ossRespInfo.postValue(CommonApi.errorReply(AliOssRespInfo::class.java, (clientException ?: serviceException).toString()))
            }
        })
    }

    /**
     * Requests temporary upload credentials from the server and publishes them to the shared
     * ossRespInfo. Failures there look the same as upload failures except for the message.
     */
    fun getAliOssBean() {
        EasyHttp.post("/open/api/upload")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = AliOssRespInfo()
                    resp.status = "error"
                    resp.msg = e.toString()

                    _ossRespInfo.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val resp = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, AliOssRespInfo::class.java)
                        }
                        _ossRespInfo.value = resp
                    }
                }
            })
    }

    /**
     * Uses setValue, so it must be called on the main thread. Resetting every LiveData to null
     * stops re-attached observers from receiving old results again. userPhone is cleared too, so
     * setUserPhone must run again before the next upload.
     */
    fun release() {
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
