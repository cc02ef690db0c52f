/*
 * Implemented by the chat screen to receive connection changes and message events.
 * onMessagesLoaded carries the whole history, while the other message calls each carry one item or
 * one id.
 */
package com.talmefen.app.chat

import com.talmefen.app.chat.bean.ChatItemBean

/** SocketManager 的事件，均在主线程回调 */
interface ChatCallback {
    fun onConnected()
    fun onDisconnected()
    fun onConnectionLost()
    fun onMessagesLoaded(messageList: List<ChatItemBean>)
    fun onMessageAppended(messageItem: ChatItemBean)
    fun onMessageAdded(messageItem: ChatItemBean)
    fun onMessageUpdated(messageItem: ChatItemBean)
    fun onMessageRemoved(messageId: String)
    fun onInvitationRequested()
    fun onClassificationsReady()
    fun onQuestionClassificationsShown()
}
