/*
 * Shows a non-cancelable dialog with a title and content in the shared text layout, and hides the
 * cancel button so only confirm remains.
 */
package com.talmefen.app.personal.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 成功提示：标题、内容和居中的“确定”，点击后关闭并回调 centBtnClick */
class SuccessDialog(
    activity: Activity,
    private val title: String,
    private val content: String,
    private val centBtnClick: () -> Unit = {},
) : BaseDialog(activity) {
    override fun getLayoutId() = R.layout.dialog_text_pro

    override fun getDialogType() = 2

    override fun initView() {
        setCancelable(false)
        findViewById<TextView>(R.id.text_pro_title).text = title
        findViewById<TextView>(R.id.text_pro_content).text = content
        findViewById<View>(R.id.text_pro_cancel).visibility = View.GONE
        findViewById<TextView>(R.id.text_pro_confirm).setOnClickListener {
            // Dismisses first and then runs the callback, so the callback can open another dialog
            // or page after this one has closed.
            dismiss()
            centBtnClick()
        }
    }
}
