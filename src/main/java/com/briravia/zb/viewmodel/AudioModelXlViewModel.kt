/*
 * Runs the voice-model screen's network and file work and publishes every result through LiveData
 * for the UI to observe. Server calls post JSON with EasyHttp, parse the reply on
 * Dispatchers.Default through CommonApi.parseReply, and then set the matching LiveData on the
 * coroutine's main-scope context. Uploading is a two-step flow: getAliOssBean publishes OSS
 * credentials to ossRespInfo, then uploadFile uses them to store the file and posts the object URL
 * to fileUrl. ossRespInfo also receives upload failures. setUserPhone should complete before
 * uploadFile, because the upload path reads userPhone.
 */
package com.briravia.zb.viewmodel

import android.content.ContentResolver
import android.media.MediaMetadataRetriever
import android.net.Uri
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
import com.briravia.zb.bean.SoundTrainReq
import com.briravia.zb.bean.SoundUpdateTrainReq
import com.briravia.zb.bean.UserResp
import com.briravia.zb.bean.ValidWrapInfo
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

class AudioModelXlViewModel :
    ViewModel() {
    /**
     * Shared by audioTrain and audioModelUpdate, so an observer cannot tell from the value alone
     * which of the two requests produced it.
     */
    private val _respInfo = MutableLiveData<BaseResp?>()
    val respInfo: LiveData<BaseResp?> = _respInfo


    private val _fileUrl = MutableLiveData<String?>()
    val fileUrl: LiveData<String?> = _fileUrl


    private val _fileNameResp = MutableLiveData<String?>()
    val fileNameResp: LiveData<String?> = _fileNameResp

    private val _fileDurationResp = MutableLiveData<Long?>()
    val fileDurationResp: LiveData<Long?> = _fileDurationResp

    /**
     * Carries both the credential reply from getAliOssBean and any upload failure from uploadFile.
     * Observers must check the status to tell the two apart.
     */
    private val _ossRespInfo = MutableLiveData<AliOssRespInfo?>()
    val ossRespInfo: LiveData<AliOssRespInfo?> = _ossRespInfo


    private val _validRespInfo = MutableLiveData<ValidWrapInfo?>()
    val validRespInfo: LiveData<ValidWrapInfo?> = _validRespInfo

    /**
     * Filled asynchronously by setUserPhone and read by uploadFile as a path segment. release
     * clears it.
     */
    private var userPhone: String? = null

    /**
     * Setting null explicitly gives each LiveData a version, so an observer that attaches later
     * receives an initial null instead of no callback.
     */
    init {
        _respInfo.value = null
        _fileUrl.value = null
        _fileNameResp.value = null
        _fileDurationResp.value = null
        _ossRespInfo.value = null
        _validRespInfo.value = null

    }



    fun audioTrain(soundTrainReq: SoundTrainReq) {
        EasyHttp.post("/ai/sound/v4/train")
            .upJson(JSON.toJSONString(soundTrainReq))
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    // On failure, a synthetic BaseResp is built with status "error" and the
                    // exception text as msg, so observers handle failures through the same type as
                    // successes.
                    run {
                        val errorResp = BaseResp()
                        errorResp.status = "error"
                        errorResp.msg = e.toString()
                        _respInfo.value = errorResp
                    }
                }

                override fun onSuccess(resp: String) {
                    // JSON parsing is moved off the main thread. The assignment after withContext
                    // resumes in viewModelScope, so setting value there stays on the main thread.
                    viewModelScope.launch {
                        val result = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(resp, BaseResp::class.java)
                        }
                        _respInfo.value = result
                    }
                }
            })
    }

    fun audioModelUpdate(soundUpdateTrainReq: SoundUpdateTrainReq) {
        EasyHttp.post("/ai/sound/v4/train/update")
            .upJson(JSON.toJSONString(soundUpdateTrainReq))
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    run {
                        val errorResp = BaseResp()
                        errorResp.status = "error"
                        errorResp.msg = e.toString()
                        _respInfo.value = errorResp
                    }
                }

                override fun onSuccess(resp: String) {
                    viewModelScope.launch {
                        val result = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(resp, BaseResp::class.java)
                        }
                        _respInfo.value = result
                    }
                }
            })
    }


    fun getAudioDuration(fileUri: Uri) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.Default) {
                // use releases the retriever even when setDataSource throws.
                MediaMetadataRetriever().use { retriever ->
                    retriever.setDataSource(AppContext.instance, fileUri)

                    // The duration comes back as a string of milliseconds, or null when the file
                    // has no duration tag. A missing tag therefore publishes null, and for example
                    // "61250" becomes 61250L.
                    val durationLong =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    durationLong?.toLong()
                }
            }
            _fileDurationResp.value = result
        }
    }


    fun getFileName(fileUri: Uri, contentResolver: ContentResolver, audio: Boolean) {
        viewModelScope.launch {
            val fileName = withContext(Dispatchers.IO) {
                // The query result is null if the provider returns no cursor, so fileName and the
                // published value become null. An empty cursor yields "".
                contentResolver.query(fileUri, null, null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // Throws if the provider has no display-name column.
                            val columnIndex = cursor.getColumnIndexOrThrow("_display_name")
                            val displayName = cursor.getString(columnIndex)

                            // 文件名不含扩展名时，按 MIME 类型补上扩展名
                            if (displayName?.indexOf(".") == -1) {
                                // The extension is only added when a MIME type is known. For a
                                // name such as "rec" with no MIME type, "rec" is published
                                // unchanged.
                                val mimeType = contentResolver.getType(fileUri)
                                if (mimeType != null) {
                                    // audio chooses which helper maps the MIME type to an
                                    // extension: the audio helper or the image helper.
                                    return@withContext if (audio) {
                                        displayName + CommonUtil.getFileExt(mimeType)
                                    } else {
                                        displayName + CommonUtil.getImgFileExt(mimeType)
                                    }
                                }
                            }
                            displayName
                        } else ""
                    }
            }
            _fileNameResp.value = fileName
        }
    }


    fun setUserPhone() {
        viewModelScope.launch {
            val parseUserInfo: UserResp? = withContext(Dispatchers.Default) {
                // Parses the cached user JSON. If either the parse result or its body is null,
                // userPhone becomes null.
                JSON.parseObject(CommonInfo.userInfo, UserResp::class.java)
            }
            userPhone = parseUserInfo?.body?.phone
        }
    }

    fun uploadFile(
        aliOssBean: AliOSSBean,
        fileUri: Uri,
        fileName: String
    ) {
        // Returns a token built from the same aliOssBean fields on every call. No new credentials
        // are fetched, so uploads depend on the bean's expiration.
        val credentialProvider: OSSFederationCredentialProvider =
            object : OSSFederationCredentialProvider() {
                override fun getFederationToken(): OSSFederationToken {
                    return OSSFederationToken(
                        aliOssBean.accessKeyId,
                        aliOssBean.accessKeySecret,
                        aliOssBean.securityToken,
                        aliOssBean.expiration
                    )
                }
            }

        val ossClient = OSSClient(
            AppContext.instance,
            aliOssBean.endpoint,
            credentialProvider,
            null
        )
        // The suffix starts at the first dot, not the last. "voice.take1.mp3" gives ".take1.mp3",
        // and a name with no dot gives "".
        val suffixName = if (fileName.contains(".")) fileName.substring(fileName.indexOf(".")) else ""
        // The key is remoteDir + phone + "/" + a random UUID + suffix. With remoteDir "sound/" and
        // phone "p", the key looks like "sound/p/<uuid>.mp3", so repeated uploads of the same file
        // never collide.
        val dir = aliOssBean.remoteDir + userPhone + "/" + UUID.randomUUID() + suffixName
        val put = PutObjectRequest(
            aliOssBean.bucket, dir, fileUri
        )

        ossClient.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                // postValue is used because LiveData allows it from any thread. Setting value
                // directly is restricted to the main thread.
                override fun onSuccess(
                    request: PutObjectRequest?,
                    result: PutObjectResult
                ) {
                    // The published URL is built from a fixed host plus the object key, passed
                    // through SystemConstant.fileUrl, rather than taken from result.
                    _fileUrl.postValue(SystemConstant.fileUrl("https://audio-bucket.oss.example/" + dir))
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // The client exception is reported when present, otherwise the service
                    // exception.
                    _ossRespInfo.postValue(CommonApi.errorReply(AliOssRespInfo::class.java, (clientException ?: serviceException).toString()))
                }
            })
    }

    fun getAliOssBean() {
        EasyHttp.post("/open/api/upload").execute(object : SimpleCallBack<String>() {
            override fun onError(e: ApiException?) {
                val errorResp = AliOssRespInfo()
                errorResp.status = "error"
                errorResp.msg = e.toString()
                // Failures arrive as an AliOssRespInfo with status "error". A subsequent
                // uploadFile call should only use a reply that parsed successfully.
                _ossRespInfo.value = errorResp
            }

            override fun onSuccess(resp: String) {

                viewModelScope.launch {
                    val result = withContext(Dispatchers.Default) {
                        CommonApi.parseReply(resp, AliOssRespInfo::class.java)
                    }
                    _ossRespInfo.value = result
                }

            }
        })
    }

    fun valid(cardCode: String) {
        // The body sends cardCode together with the fixed type value 200.
        val param = JSONObject()
        param["cardCode"] = cardCode
        param["type"] = 200
        EasyHttp.post("/ai/token/usage/valid")
            .upJson(param.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    val errorResp = ValidWrapInfo()
                    errorResp.status = "error"
                    errorResp.msg = e.toString()
                    _validRespInfo.value = errorResp
                }

                override fun onSuccess(resp: String) {
                    viewModelScope.launch {
                        val result = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(resp, ValidWrapInfo::class.java)
                        }
                        _validRespInfo.value = result
                    }

                }
            })
    }


    /**
     * Resets every LiveData and userPhone, so a reused ViewModel does not replay stale results.
     * Because it sets value directly, it must be called on the main thread.
     */
    fun release() {
        _respInfo.value = null
        _fileUrl.value = null
        _fileNameResp.value = null
        _ossRespInfo.value = null
        userPhone = null
        _fileDurationResp.value = null
        _validRespInfo.value = null
    }

}
