/*
 * Shows the dialog_realname_again layout as a BaseDialog whose only wired action closes it when
 * tv_dismiss is tapped.
 */
package com.talmefen.app.personal.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

class RealnameAgainDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Keeps the same Activity passed to the superclass constructor, and it stays publicly
     * reassignable.
     */
    var activity: Activity = activity

    override fun initView() {
        findViewById<TextView>(R.id.tv_dismiss).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_realname_again
    }

    override fun getDialogType(): Int {
        return 2
    }
}
