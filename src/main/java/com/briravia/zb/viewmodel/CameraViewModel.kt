package com.briravia.zb.viewmodel

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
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
import com.briravia.zb.bean.ItemInfo
import com.briravia.zb.bean.UserResp
import com.briravia.zb.common.CommonApi
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.util.CommonUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The camera editor's media and scene: the foreground (前景) images and the background (背景)
 * images and videos are copies kept in the app's folders of the shared media store; picked files
 * are copied there and uploaded to OSS; the scene is saved to the backend.
 */
class CameraViewModel : ViewModel() {
    private val _qianJinListResp = MutableLiveData<List<ItemInfo>?>().apply { value = null }
    val qianJinListResp: LiveData<List<ItemInfo>?> = _qianJinListResp

    private val _beiJinVideoListResp = MutableLiveData<List<ItemInfo>?>().apply { value = null }
    val beiJinVideoListResp: LiveData<List<ItemInfo>?> = _beiJinVideoListResp

    private val _beiJinImgListResp = MutableLiveData<List<ItemInfo>?>().apply { value = null }
    val beiJinImgListResp: LiveData<List<ItemInfo>?> = _beiJinImgListResp

    private val _fileUrl = MutableLiveData<String?>().apply { value = null }
    val fileUrl: LiveData<String?> = _fileUrl

    private val _ossRespInfo = MutableLiveData<AliOssRespInfo?>().apply { value = null }
    val ossRespInfo: LiveData<AliOssRespInfo?> = _ossRespInfo

    private val _resp = MutableLiveData<BaseResp?>().apply { value = null }
    val resp: LiveData<BaseResp?> = _resp

    private var userPhone: String? = null

    fun listQianJinImg(contentResolver: ContentResolver) {
        viewModelScope.launch {
            _qianJinListResp.value = withContext(Dispatchers.IO) { list(contentResolver, QIANJIN_IMG) }
        }
    }

    fun listBeiJinImg(contentResolver: ContentResolver) {
        viewModelScope.launch {
            _beiJinImgListResp.value = withContext(Dispatchers.IO) { list(contentResolver, BEIJIN_IMG) }
        }
    }

    fun listBeiJinVideo(contentResolver: ContentResolver) {
        viewModelScope.launch {
            _beiJinVideoListResp.value = withContext(Dispatchers.IO) { list(contentResolver, BEIJIN_VIDEO) }
        }
    }

    fun copyQianJinFilePathToDirectory(uri: String, contentResolver: ContentResolver) =
        copy(uri, contentResolver, QIANJIN_IMG)

    fun copyBeiJinImageToDirectory(uri: String, contentResolver: ContentResolver) =
        copy(uri, contentResolver, BEIJIN_IMG)

    fun copyBeiJinVideoToDirectory(uri: String, contentResolver: ContentResolver) =
        copy(uri, contentResolver, BEIJIN_VIDEO)

    /** The folder's files, newest first; an empty list when the media store has none. */
    private fun list(contentResolver: ContentResolver, folder: Folder): List<ItemInfo> {
        val (selection, arg) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.MediaColumns.RELATIVE_PATH + "=?" to folder.relativePath
        } else {
            @Suppress("DEPRECATION")
            MediaStore.MediaColumns.DATA + " LIKE ?" to folder.dir().path + "/%"
        }
        val items = mutableListOf<ItemInfo>()
        contentResolver.query(folder.collection, arrayOf(MediaStore.MediaColumns._ID), selection,
            arrayOf(arg), MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                items.add(ItemInfo().apply {
                    fileUri = ContentUris.withAppendedId(folder.collection, cursor.getLong(0))
                    isVideo = folder.video
                })
            }
        }
        return items
    }

    /** A copy of the picked file in the folder, under a new name with the file's extension. */
    private fun copy(uri: String, contentResolver: ContentResolver, folder: Folder) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val source = Uri.parse(uri)
                val mimeType = contentResolver.getType(source)
                val ext = if (folder.video) CommonUtil.getFileExt(mimeType) else CommonUtil.getImgFileExt(mimeType)
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, UUID.randomUUID().toString() + ext)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder.relativePath)
                } else {
                    folder.dir().mkdirs()
                    @Suppress("DEPRECATION")
                    values.put(MediaStore.MediaColumns.DATA, File(folder.dir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).path)
                }
                val target = contentResolver.insert(folder.collection, values) ?: return@launch
                contentResolver.openInputStream(source)?.use { input ->
                    contentResolver.openOutputStream(target)?.use { input.copyTo(it) }
                }
            } catch (e: Exception) {
                Log.e("CameraViewModel", "copy $uri failed", e)
            }
        }
    }

    fun setUserPhone() {
        viewModelScope.launch {
            val parseUserInfo: UserResp? = withContext(Dispatchers.Default) {
                JSON.parseObject(CommonInfo.userInfo, UserResp::class.java)
            }
            userPhone = parseUserInfo?.body?.phone
        }
    }

    /** Uploads the picture to OSS under the user's folder; fileUrl then gives its address. */
    fun uploadFile(aliOssBean: AliOSSBean, fileUri: Uri) {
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
        val ossClient = OSSClient(AppContext.instance, aliOssBean.endpoint, credentialProvider, null)
        val suffixName = CommonUtil.getImgFileExt(AppContext.instance.contentResolver.getType(fileUri))
        val dir = aliOssBean.remoteDir + userPhone + "/" + UUID.randomUUID() + suffixName
        val put = PutObjectRequest(aliOssBean.bucket, dir, fileUri)
        ossClient.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    _fileUrl.postValue(SystemConstant.fileUrl("https://oss-bucket.example/" + dir))
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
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

    /**
     * Saves the scene (screen and visible layers) as the user's camera scene. The layers name
     * their files by URL (uploaded pictures) or by the device's content URI (videos), so
     * contentResolver is not needed to send them.
     */
    fun save(layers: JSONObject, @Suppress("UNUSED_PARAMETER") contentResolver: ContentResolver) {
        EasyHttp.post("/ai/obs/save")
            .upJson(layers.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val errorResp = BaseResp()
                    errorResp.status = "error"
                    errorResp.msg = e.toString()
                    _resp.value = errorResp
                }

                override fun onSuccess(resp: String) {
                    viewModelScope.launch {
                        val result = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(resp, BaseResp::class.java)
                        }
                        _resp.value = result
                    }
                }
            })
    }

    fun release() {
        _qianJinListResp.value = null
        _beiJinVideoListResp.value = null
        _beiJinImgListResp.value = null
        _fileUrl.value = null
        _ossRespInfo.value = null
        _resp.value = null
        userPhone = null
    }

    /** A folder of the app in the media store: its collection and its path there. */
    private class Folder(val collection: Uri, val base: String, val name: String, val video: Boolean) {
        val relativePath = "$base/$APP_DIR/$name/"

        @Suppress("DEPRECATION")
        fun dir() = File(Environment.getExternalStoragePublicDirectory(base), "$APP_DIR/$name")
    }

    companion object {
        private const val APP_DIR = "zb"
        private val QIANJIN_IMG = Folder(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, "前景", false)
        private val BEIJIN_IMG = Folder(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, "背景", false)
        private val BEIJIN_VIDEO = Folder(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "背景", true)
    }
}
