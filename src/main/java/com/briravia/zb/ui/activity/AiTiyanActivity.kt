/*
 * Runs a chat screen for trying out one model. The model id comes from the intent, and
 * AiChatViewModel sends each typed message. Every non-null reply it publishes is appended to the
 * same adapter, which holds timestamp, user and reply rows in arrival order. The view model is
 * released when the activity is destroyed.
 */
package com.briravia.zb.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.RoomMsg
import com.briravia.zb.databinding.ActivityAiTiyanBinding
import com.briravia.zb.ui.adapter.AiChatAdapter
import com.briravia.zb.util.AndroidBug5497Workaround
import com.briravia.zb.util.DateUtil
import com.briravia.zb.viewmodel.AiChatViewModel
import java.util.Date

/**
 * @Description: 模型体验页面
 */
class AiTiyanActivity : BaseActivity() {
    private val aiChatAdapter by lazy {
        AiChatAdapter()
    }
    private lateinit var bind: ActivityAiTiyanBinding
    private lateinit var aiChatViewModel: AiChatViewModel
    /**
     * Set to false after the first send, so a timestamp row is added only before the first message
     * of this activity instance.
     */
    private var needTimeSend = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityAiTiyanBinding.inflate(layoutInflater)
        setContentView(bind.root)
        aiChatViewModel = ViewModelProvider(this)[AiChatViewModel::class.java]
        // A missing extra yields 0, which is still passed to the view model.
        val orderId = intent.getLongExtra("modelId", 0)
        aiChatViewModel.setModelId(orderId)

        val talkRecycleView = bind.talkRecycleView
        talkRecycleView.adapter = aiChatAdapter

        // Observation is tied to this activity's lifecycle; a null value adds nothing.
        aiChatViewModel.getResp().observe(this) { t ->
            t?.run {
                aiChatAdapter.addData(this)
                talkRecycleView.smoothScrollToPosition(aiChatAdapter.itemCount)
            }
        }

        bind.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val msgEt = bind.msgEt
        bind.sendTv.setOnClickListener {
            val msg = msgEt.text.toString()
            // Blank or whitespace-only input is ignored and stays in the field. Otherwise the
            // field is cleared before the message is shown and sent.
            if (msg.isNotBlank()) {
                msgEt.setText("")

                //发送时间
                if (needTimeSend) {
                    needTimeSend = false
                    val timeMsg = RoomMsg()
                    timeMsg.text = DateUtil.formatDateToStr(Date(), "MM-dd HH:mm:ss")
                    timeMsg.type = 3
                    aiChatAdapter.addData(timeMsg)
                }

                val roomMsg = RoomMsg()
                roomMsg.text = msg
                roomMsg.type = 1
                aiChatAdapter.addData(roomMsg)
                talkRecycleView.smoothScrollToPosition(aiChatAdapter.itemCount)

                aiChatViewModel.sendMsg(roomMsg)
            }
        }

        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content))
    }

    override fun onDestroy() {
        super.onDestroy()
        aiChatViewModel.release()
    }

}
