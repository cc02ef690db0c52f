/*
 * Configurable two-button dialog: setters store title, content, button labels and click handlers
 * and return the dialog for chaining, and the stored values are pushed into the views when it
 * starts.
 */
package com.talmefen.app.home.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 标题、内容与“取消/确定”两个按钮的提示框，设置方法可链式调用 */
class TextProDialog(activity: Activity) : BaseDialog(activity) {
    private var titleText = ""
    private var contentText = ""
    private var cancelText = "取消"
    private var confirmText = "确定"
    /**
     * Both handlers default to dismissing; a custom listener replaces that, so it must call
     * dismiss itself if the dialog should close.
     */
    private var cancelListener: () -> Unit = { dismiss() }
    private var confirmListener: () -> Unit = { dismiss() }

    override fun getLayoutId() = R.layout.dialog_text_pro

    override fun getDialogType() = 2

    fun setTitleText(text: String) = apply { titleText = text }
    fun setContentText(text: String) = apply { contentText = text }
    fun setCancelText(text: String) = apply { cancelText = text }
    fun setConfirmText(text: String) = apply { confirmText = text }
    fun setCancelListener(listener: () -> Unit) = apply { cancelListener = listener }
    fun setConfirmListener(listener: () -> Unit) = apply { confirmListener = listener }

    override fun initView() {
        // The handler fields are read at click time, so listeners set after initView still take
        // effect.
        findViewById<TextView>(R.id.text_pro_cancel).setOnClickListener { cancelListener() }
        findViewById<TextView>(R.id.text_pro_confirm).setOnClickListener { confirmListener() }
    }

    override fun onStart() {
        // All four texts are written on every start, so setters called between shows appear on the
        // next show.
        super.onStart()
        findViewById<TextView>(R.id.text_pro_title).text = titleText
        findViewById<TextView>(R.id.text_pro_content).text = contentText
        findViewById<TextView>(R.id.text_pro_cancel).text = cancelText
        findViewById<TextView>(R.id.text_pro_confirm).text = confirmText
    }
}
