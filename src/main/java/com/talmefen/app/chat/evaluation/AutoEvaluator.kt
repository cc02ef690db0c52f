/*
 * Idle timer on the main thread. After start, each onUserActive restarts one delayed callback, and
 * stop cancels it, so only the latest activity counts.
 */
package com.talmefen.app.chat.evaluation

import android.os.Handler
import android.os.Looper

/**
 * 不活跃检测：用户发过消息后 [idleMillis] 内没有再发，就请求一次自动评价。
 */
class AutoEvaluator(private val idleMillis: Long = 3 * 60 * 1000L) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { EvaluationController.requestAutoEvaluate() }
    private var started = false

    fun start() {
        started = true
    }

    fun onUserActive() {
        // Activity before start is ignored and schedules nothing.
        if (!started) return
        handler.removeCallbacks(timeout)
        // For example, with the default of 180000 ms, messages at 0 and 60000 move the request to
        // 240000.
        handler.postDelayed(timeout, idleMillis)
    }

    fun stop() {
        started = false
        handler.removeCallbacks(timeout)
    }
}
