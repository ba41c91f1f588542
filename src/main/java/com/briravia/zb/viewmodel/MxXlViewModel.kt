/*
 * Sends three kinds of POST request through EasyHttp, parses each reply off the main thread with
 * CommonApi.parseReply, and publishes the result, or an error object built from the exception, to
 * its own LiveData. It also streams a Word file's text paragraph by paragraph into lineValue,
 * picking the binary .doc reader or the .docx reader by MIME type. It also publishes a copy of
 * some text with background highlights where words from a server message match. Every writer and
 * observer shares the LiveData fields, and release resets them all to null.
 */
package com.briravia.zb.viewmodel

import android.content.ContentResolver
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.base.AppContext
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.SoundWrapInfo
import com.briravia.zb.bean.ValidWrapInfo
import com.briravia.zb.bean.ZbAiModleGoodsResp
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.poi.hwpf.HWPFDocument
import org.apache.poi.hwpf.usermodel.Paragraph
import org.apache.poi.xwpf.usermodel.XWPFDocument

class MxXlViewModel : ViewModel() {

    /**
     * Each private MutableLiveData starts at null and is exposed read-only; null means no result
     * yet or cleared by release.
     */
    private val _resp = MutableLiveData<BaseResp?>().apply {
        value = null
    }
    val resp: LiveData<BaseResp?> = _resp

    private val _validRespInfo = MutableLiveData<ValidWrapInfo?>().apply {
        value = null
    }
    val validRespInfo: LiveData<ValidWrapInfo?> = _validRespInfo

    private val _lineValue = MutableLiveData<String?>().apply {
        value = null
    }
    val lineValue: LiveData<String?> = _lineValue

    private val _soundWrapInfo = MutableLiveData<SoundWrapInfo?>().apply {
        value = null
    }
    val soundWrapInfo: LiveData<SoundWrapInfo?> = _soundWrapInfo

    private val _spanValue = MutableLiveData<SpannableString?>().apply {
        value = null
    }
    val spanValue: LiveData<SpannableString?> = _spanValue

    /**
     * Parsing runs on Dispatchers.Default, and the caller resumes in viewModelScope on the main
     * thread, where assigning LiveData.value is allowed.
     */
    private suspend fun getBaseResp(t: String): BaseResp = withContext(Dispatchers.Default) {
        CommonApi.parseReply(t, BaseResp::class.java)
    }

    fun xunLian(req: ZbAiModleGoodsResp) {
        EasyHttp.post("/ai/modle/save")
            .upJson(JSON.toJSONString(req))
            .execute(object : SimpleCallBack<String>() {
                // Failures reach observers through the same LiveData as successes, as a BaseResp
                // with status "error" and the exception text in msg.
                override fun onError(e: ApiException) {
                    val errorResp = BaseResp()
                    errorResp.status = "error"
                    errorResp.msg = e.toString()
                    _resp.value = errorResp
                }

                override fun onSuccess(t: String) {
                    // A coroutine is needed because getBaseResp suspends; the value is set only
                    // after parsing finishes.
                    viewModelScope.launch {
                        _resp.value = getBaseResp(t)
                    }
                }
            })
    }

    fun valid(soundId: Long) {
        val jsonObject = JSONObject()
        jsonObject["soundId"] = soundId
        // The request body carries the sound id plus a fixed type of 100.
        jsonObject["type"] = 100
        EasyHttp.post("/ai/token/usage/valid")
            .upJson(jsonObject.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    val errorResp = ValidWrapInfo()
                    errorResp.status = "error"
                    errorResp.msg = e.toString()
                    _validRespInfo.value = errorResp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _validRespInfo.value = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, ValidWrapInfo::class.java)
                        }
                    }
                }
            })
    }

    /**
     * The running count also includes skipped paragraphs and only grows, so once it passes 12000
     * every later paragraph is skipped too. For lengths 5000, 6000 and 2000 the counts are 5000,
     * 11000 and 13000, so only the first two are emitted.
     */
    private fun getLine(uri: Uri?, contentResolver: ContentResolver): Flow<String?> {
        return flow {
            try {
                contentResolver.openInputStream(uri).use {
                    XWPFDocument(it).use { doc ->
                        val paragraphs = doc.paragraphs
                        var count = 0
                        for (par in paragraphs) {
                            val str = par.text
                            count += str.length
                            // Paragraphs past the 12000 character budget are skipped
                            if (count > 12000) {
                                continue
                            }
                            emit(str)
                            // Emissions are spaced 100 ms apart, so each paragraph reaches
                            // lineValue as a separate update.
                            delay(100)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, from opening the stream to parsing, ends the flow with one error
                // text that includes the exception. Observers read this text like a paragraph.
                emit("文件读取失败，原始文件非docx文件 $e")
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Each call launches its own collector, which lives until viewModelScope is cancelled; every
     * emitted paragraph overwrites lineValue on the main thread.
     */
    private fun collectLine(lineValue: Flow<String?>) {
        viewModelScope.launch {
            lineValue.collect {
                _lineValue.value = it
            }
        }
    }

    private fun getDocLine(uri: Uri?, contentResolver: ContentResolver): Flow<String?> {
        return flow {
            try {
                contentResolver.openInputStream(uri).use {
                    HWPFDocument(it).use { doc ->
                        val range = doc.range
                        val numParagraphs = range.numParagraphs()
                        var count = 0
                        for (i in 0 until numParagraphs) {
                            val paragraph: Paragraph = range.getParagraph(i)
                            val str = paragraph.text()
                            count += str.length
                            // The binary .doc path stops reading at the first paragraph that
                            // pushes the total past 12000 characters, so that paragraph is not
                            // emitted either.
                            if (count > 12000) {
                                break
                            }
                            emit(str)
                            delay(100)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit("文件读取失败，原始文件非doc文件 $e")
            }
        }.flowOn(
            Dispatchers.IO
        )
    }

    fun readDoc(uri: Uri, contentResolver: ContentResolver) {
        // Only the exact MIME type application/msword takes the binary reader. Any other type,
        // including a null one, goes to the .docx reader.
        if ("application/msword" == contentResolver.getType(uri)) {
            collectLine(getDocLine(uri, contentResolver));
        } else {
            collectLine(getLine(uri, contentResolver));
        }
    }

    fun getSoundList() {
        EasyHttp.post("/ai/sound/v4/task/list")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    val errorResp = SoundWrapInfo()
                    errorResp.status = "error"
                    errorResp.msg = e.toString()
                    _soundWrapInfo.value = errorResp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _soundWrapInfo.value = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, SoundWrapInfo::class.java)
                        }
                    }
                }
            })
    }

    /**
     * msg must have at least 10 characters: the first 9 and the last one are dropped, and the rest
     * is split on "&". Each piece is used as a regular expression.
     */
    fun getSpan(content: String, msg: String?) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.Default) {
                val errMsg = msg?.substring(9, msg.length - 1)?.split("&")
                val sb = SpannableString(content)
                errMsg?.forEach {
                    // A piece that is not a valid regex is skipped without affecting the others.
                    val sensitiveWordPattern = try {
                        Pattern.compile(it)
                    } catch (e: PatternSyntaxException) {
                        return@forEach
                    }
                    val matcher: Matcher = sensitiveWordPattern.matcher(sb)
                    while (matcher.find()) {
                        val startIndex = matcher.start()
                        val endIndex = matcher.end()
                        // Zero-length matches, such as those from an empty piece, get no span;
                        // find still moves past them.
                        if (endIndex == startIndex) continue
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight from growing when text is
                        // inserted at either edge.
                        sb.setSpan(
                            BackgroundColorSpan(
                                ContextCompat.getColor(
                                    AppContext.instance!!,
                                    android.R.color.holo_red_light
                                )
                            ), startIndex, endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                sb
            }
            // The highlighted text is published only after all patterns have been applied.
            _spanValue.value = res
        }
    }

    /**
     * Clearing every field stops observers from reacting again to stale results when they
     * reattach.
     */
    fun release() {
        _resp.value = null
        _lineValue.value = null
        _soundWrapInfo.value = null
        _spanValue.value = null
        _validRespInfo.value = null
    }
}
