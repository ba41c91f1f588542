/*
 * Writes plain text into a new .docx in the public Downloads folder and reports the outcome
 * through resp. It also streams the paragraphs of a .doc or .docx Uri into lineValue one at a
 * time. readDoc picks the reader by MIME type, and collectLine runs that flow on viewModelScope,
 * so parsing happens on the IO dispatcher while LiveData is set on the main thread. release sets
 * both values back to null.
 */
package com.briravia.zb.viewmodel

import android.content.ContentResolver
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.hwpf.HWPFDocument
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AIWriteResultViewModel : ViewModel() {
    /**
     * Starts as null so observers can tell "no save attempted" apart from a failed save (false).
     */
    private val _resp = MutableLiveData<Boolean>().apply { value = null }
    val resp: LiveData<Boolean> = _resp
    val _lineValue = MutableLiveData<String>().apply { value = null }
    val lineValue: LiveData<String> = _lineValue

    fun createAndSaveDocx(text: String) {
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) {
                val document = XWPFDocument()
                //把每一个段落添加到一个XWPFParagraph
                text.lineSequence().forEach { line ->
                    val paragraph = document.createParagraph()
                    val run = paragraph.createRun()
                    run.setText(line)
                }
                val docFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                // The name resolves only to the second, so two saves in the same second target the
                // same file, which FileOutputStream overwrites.
                val timeStamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(Date())

                val destFileName = "话术_${timeStamp}.docx"

                val wordFile = File(docFilePath, destFileName)

                try {
                    FileOutputStream(wordFile).use {
                        document.write(it)
                    }
                    true
                } catch (e: IOException) {
                    e.printStackTrace()
                    false
                }
            }
            // Runs after withContext returns, so the value is set off the IO dispatcher. If
            // writing fails, resp is set to false.
            _resp.value = saved
        }
    }

    private fun getDocLine(uri: Uri, contentResolver: ContentResolver): Flow<String> = flow {
        try {
            contentResolver.openInputStream(uri).use { inputStream ->
                HWPFDocument(inputStream).use { ds ->
                    val range = ds.range
                    // count sums paragraph lengths, and the paragraph that pushes it past 5000 is
                    // not emitted; lengths 3000, 1500 and 800 emit the first two, then stop at
                    // 5300.
                    var count = 0
                    for (i in 0 until range.numParagraphs()) {
                        val p = range.getParagraph(i)
                        val pt = p.text()
                        count += pt.length
                        //累计字数超过5000时停止
                        if (count>5000) break
                        emit(pt)
                        delay(100)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The error text is emitted as an ordinary line, so lineValue shows it like content,
            // possibly after paragraphs already sent.
            emit("文件读取失败，原始文件非doc文件 $e")
        }
    }.flowOn(Dispatchers.IO)

    private fun getLine(uri: Uri, contentResolver: ContentResolver): Flow<String> = flow {
        try {
            contentResolver.openInputStream(uri).use { inputStream ->
                XWPFDocument(inputStream).use { doc ->
                    var count = 0
                    for (paragraph in doc.paragraphs) {
                        val pt = paragraph.text
                        count += pt.length
                        //累计字数超过5000后不再发送
                        if (count>5000) continue
                        emit(pt)
                        delay(100)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emit("文件读取失败，原始文件非docx文件 $e")
        }
    }.flowOn(Dispatchers.IO)


    private fun collectLine(lineValue: Flow<String>) {
        // Each call starts a new collector, so calling readDoc twice leaves both feeding
        // lineValue.
        viewModelScope.launch {
            lineValue.collect {
                _lineValue.value = it
            }
        }
    }


    fun readDoc(uri: Uri, contentResolver: ContentResolver) {
        // getType may return null, which falls to else and the .docx reader.
        when (contentResolver.getType(uri)) {
            "application/msword" -> collectLine(getDocLine(uri, contentResolver))
            else -> collectLine(getLine(uri, contentResolver))
        }
    }

    fun release() {
        // Resetting to null keeps a newly attached observer from receiving the last result again.
        _resp.value = null
        _lineValue.value = null
    }
}
