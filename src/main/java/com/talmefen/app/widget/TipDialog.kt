/*
 * Dialog that shows the given message in its layout and dismisses itself when the confirm text is
 * tapped.
 */
package com.talmefen.app.widget

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 提示框：一段文字和“我知道了” */
class TipDialog(activity: Activity, private val message: String) : BaseDialog(activity) {
    override fun getLayoutId() = R.layout.dialog_tip

    override fun getDialogType() = 2

    override fun initView() {
        findViewById<TextView>(R.id.tip_message).text = message
        findViewById<TextView>(R.id.tip_confirm).setOnClickListener { dismiss() }
    }
}
