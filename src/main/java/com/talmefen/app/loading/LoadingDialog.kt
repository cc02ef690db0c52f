/*
 * A dialog with the CustomDialog style and the dialog_loading layout that outside touches do not
 * dismiss. `showDialog` and `dismissDialog` check `isShowing`, so repeated calls do nothing;
 * `withCancelable` returns the dialog for chaining.
 */
package com.talmefen.app.loading

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.talmefen.app.R

/** 加载中对话框 */
class LoadingDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    init {
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
    }

    fun withCancelable(cancelable: Boolean): LoadingDialog = apply { setCancelable(cancelable) }

    fun setMessage(message: String) {
        findViewById<TextView>(R.id.loading_message).text = message
    }

    fun showDialog() {
        if (!isShowing) show()
    }

    fun dismissDialog() {
        if (isShowing) dismiss()
    }
}
