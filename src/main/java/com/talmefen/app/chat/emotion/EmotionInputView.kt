/*
 * Inflates the chat input bar into itself and forwards its button clicks to the listener.
 * setConnectedState and setUnConnectedState enable or disable the text box and the send, picture
 * and emotion buttons together, and swap the hint.
 */
package com.talmefen.app.chat.emotion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import com.talmefen.app.R

/** 聊天输入栏：表情、输入框、图片、发送；未连接时不能输入和发送 */
class EmotionInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: EmotionInputListener? = null
    private val input: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this, true)
        input = findViewById(R.id.chat_input_text)
        findViewById<android.view.View>(R.id.chat_input_emotion).setOnClickListener { listener?.onEmotionClick() }
        findViewById<android.view.View>(R.id.chat_input_picture).setOnClickListener { listener?.onPictureClick() }
        findViewById<android.view.View>(R.id.chat_input_send).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                // Cleared before the callback, so a listener that reads the box sees it empty.
                input.setText("")
                listener?.onSend(text)
            }
        }
        // The bar starts disabled until its owner reports a connection.
        setUnConnectedState()
    }

    fun setListener(listener: EmotionInputListener) {
        this.listener = listener
    }

    fun setConnectedState() = setState(true, R.string.chat_input_hint)

    fun setUnConnectedState() = setState(false, R.string.chat_input_unconnected)

    private fun setState(connected: Boolean, hint: Int) {
        input.setHint(hint)
        // The text box is in this list as well, so typing is blocked while disconnected.
        for (id in intArrayOf(R.id.chat_input_text, R.id.chat_input_send, R.id.chat_input_picture, R.id.chat_input_emotion)) {
            findViewById<android.view.View>(id).isEnabled = connected
        }
    }
}
