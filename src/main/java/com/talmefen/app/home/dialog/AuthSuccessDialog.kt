package com.talmefen.app.home.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 实名资料已提交：“完成”结束实名页 */
class AuthSuccessDialog(private val activity: Activity) : BaseDialog(activity) {
    override fun getLayoutId(): Int = R.layout.dialog_auth_success

    override fun getDialogType(): Int = 2

    override fun initView() {
        findViewById<TextView>(R.id.auth_success_done).setOnClickListener {
            dismiss()
            activity.finish()
        }
    }
}
