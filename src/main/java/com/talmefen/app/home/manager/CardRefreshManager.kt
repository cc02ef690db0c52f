/*
 * Repeats a block on the main thread once a minute; startRefresh cancels any earlier task first.
 */
package com.talmefen.app.home.manager

import android.os.Handler
import android.os.Looper

/** 首页卡片的定时刷新：同一时间只有一个任务，每分钟执行一次 */
object CardRefreshManager {
    private const val INTERVAL = 60_000L
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    fun startRefresh(block: () -> Unit) {
        stopRefresh()
        task = object : Runnable {
            override fun run() {
                block()
                // Rescheduled after block returns, and the first run comes one full interval after
                // startRefresh, not at once.
                handler.postDelayed(this, INTERVAL)
            }
        }.also { handler.postDelayed(it, INTERVAL) }
    }

    fun stopRefresh() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
