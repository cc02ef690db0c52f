/*
 * Callbacks from EmotionInputView. onSend only ever receives trimmed, non-empty text.
 */
package com.talmefen.app.chat.emotion

/** 聊天输入栏的操作：发送文字、选图片、表情 */
interface EmotionInputListener {
    fun onSend(text: String)
    fun onPictureClick()
    fun onEmotionClick()
}
