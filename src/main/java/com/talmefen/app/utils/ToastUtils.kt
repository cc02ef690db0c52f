/*
 * Shows short toasts with the application context.
 */
package com.talmefen.app.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.talmefen.app.base.MyApplication

object ToastUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 任意线程可调用；空内容不提示 */
    @JvmStatic
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        // Posting to the main looper lets background threads call this; the toast appears on a
        // later main-thread pass, not immediately.
        mainHandler.post { Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show() }
    }
}
