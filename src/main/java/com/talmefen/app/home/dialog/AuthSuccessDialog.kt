/*
 * Shows the upload-success dialog; its single button closes both the dialog and the activity
 * passed in, so the caller's page ends with it.
 */
package com.talmefen.app.home.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 视频上传成功：实名认证已提交，"完成" 关闭认证页 */
class AuthSuccessDialog(private val activity: Activity) : BaseDialog(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_auth_success

    override fun getDialogType(): Int = 2

    override fun initView() {
        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            dismiss()
            activity.finish()
        }
    }
}
