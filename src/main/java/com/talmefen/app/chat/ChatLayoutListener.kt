/*
 * Sends both the error-page and empty-page clicks to ChatFragment.loadChatData, so both retry in
 * the same way. Clicks on the custom view are ignored.
 */
package com.talmefen.app.chat

import android.view.View
import statuslayout.OnStateChildClickListener

/** 聊天页状态布局：点击错误页或空页重新连接客服 */
class ChatLayoutListener(private val fragment: ChatFragment) : OnStateChildClickListener {
    override fun onCustomViewClick(view: View?) {}

    override fun onErrorViewClick(view: View?) = fragment.loadChatData()

    override fun onEmptyViewClick(view: View?) = fragment.loadChatData()
}
