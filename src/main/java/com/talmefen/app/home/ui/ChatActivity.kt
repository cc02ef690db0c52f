/*
 * Hosts ChatFragment as a standalone page, passing it the "type" extra (empty when absent) and
 * true as its second argument.
 */
package com.talmefen.app.home.ui

import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.chat.ChatFragment
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityChatBinding

/** 客服页：单独打开的 ChatFragment，带返回按钮；extra "type" 交给 ChatFragment */
class ChatActivity : MviBaseActivity<EmptyViewModel, ActivityChatBinding>() {
    override fun getLayoutId() = R.layout.activity_chat

    override fun initView(savedInstanceState: Bundle?) {
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so this check avoids a duplicate chat fragment.
        if (savedInstanceState == null) {
            val type = intent.getStringExtra("type") ?: ""
            supportFragmentManager.beginTransaction()
                .add(R.id.chat_container, ChatFragment.newInstance(type, true))
                .commitNowAllowingStateLoss()
        }
    }
}
