/*
 * Single-button notice dialog whose message is set with setMessage before showing; the button only
 * dismisses it.
 */
package com.talmefen.app.home.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 提示框：可换的一段文字和“我知道了” */
class PromptProDialog(activity: Activity) : BaseDialog(activity) {
    private var message: String? = null

    override fun getLayoutId() = R.layout.dialog_tip

    override fun getDialogType() = 2

    fun setMessage(message: String?) = apply { this.message = message }

    override fun initView() {
        findViewById<TextView>(R.id.tip_confirm).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // Refreshed on each start, so a message changed between shows is displayed; a null message
        // leaves the text empty.
        findViewById<TextView>(R.id.tip_message).text = message
    }
}
