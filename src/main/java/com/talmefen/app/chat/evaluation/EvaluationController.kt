/*
 * Process-wide flag and single listener shared by AutoEvaluator and the chat page.
 * requestAutoEvaluate sets the flag and calls whatever listener is currently set.
 */
package com.talmefen.app.chat.evaluation

/** 自动评价的开关与监听：AutoEvaluator 打开开关并通知，聊天页在可见时监听 */
object EvaluationController {
    @Volatile
    private var autoEvaluateEnabled = false
    /**
     * Holds one listener only, so setting a new one replaces the old one.
     */
    private var listener: (() -> Unit)? = null

    fun isAutoEvaluateEnabled() = autoEvaluateEnabled

    fun setAutoEvaluateEnabled(enabled: Boolean) {
        autoEvaluateEnabled = enabled
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    /** 打开自动评价并通知监听者（没有监听时等页面下次可见时检查） */
    fun requestAutoEvaluate() {
        autoEvaluateEnabled = true
        listener?.invoke()
    }
}
