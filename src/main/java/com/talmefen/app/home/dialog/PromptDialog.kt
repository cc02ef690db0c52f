/*
 * Two-button confirmation dialog: the confirm label comes from the constructor, the body from
 * setContentText, and only confirm runs the callback.
 */
package com.talmefen.app.home.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 提示框：一段说明、取消与确认（确认后关闭并执行 confirm） */
class PromptDialog(activity: Activity, private val confirmText: String, private val confirm: () -> Unit) : BaseDialog(activity) {
    private var content = ""

    override fun getLayoutId() = R.layout.dialog_prompt

    override fun getDialogType() = 2

    fun setContentText(text: String): PromptDialog = apply { content = text }

    override fun initView() {
        findViewById<TextView>(R.id.prompt_confirm).apply {
            text = confirmText
            // Dismisses before calling confirm, so the callback can open another dialog or finish
            // the activity.
            setOnClickListener { dismiss(); confirm() }
        }
        findViewById<TextView>(R.id.prompt_cancel).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // Written on every start, so the latest content is shown each time the dialog appears.
        findViewById<TextView>(R.id.prompt_content).text = content
    }
}
