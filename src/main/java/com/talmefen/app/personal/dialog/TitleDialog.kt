/*
 * Shows a non-cancelable two-button dialog and reports the tapped button to the listener set
 * through setOnResultListener, as the string "sure" or "cancel".
 */
package com.talmefen.app.personal.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 标题与两个按钮的确认框：结果为 "sure" 或 "cancel" */
class TitleDialog(
    activity: Activity,
    private val title: String,
    private val sure: String,
    private val cancel: String,
) : BaseDialog(activity) {
    /**
     * Defaults to a no-op, so taps made before a listener is set are ignored. Neither button
     * dismisses the dialog itself, so closing it is left to the listener.
     */
    private var onResult: (String) -> Unit = {}

    override fun getLayoutId(): Int = R.layout.dialog_title

    override fun getDialogType(): Int = 2

    override fun initView() {
        setCancelable(false)
        findViewById<TextView>(R.id.title_dialog_title).text = title
        findViewById<TextView>(R.id.title_dialog_sure).apply {
            text = sure
            setOnClickListener { onResult("sure") }
        }
        findViewById<TextView>(R.id.title_dialog_cancel).apply {
            text = cancel
            setOnClickListener { onResult("cancel") }
        }
    }

    fun setOnResultListener(listener: (String) -> Unit) {
        onResult = listener
    }
}
