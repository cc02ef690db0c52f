package com.talmefen.app.base.ui

import android.app.Activity
import com.talmefen.app.R

/**
 * Loading dialog that BaseActivity.showLoading creates and reuses.
 */
class ProgressDialog(activity: Activity) : BaseDialog(activity) {

    override fun getLayoutId() = R.layout.dialog_progress

    override fun initView() {
    }

    override fun getDialogType(): Int {
        // 0 keeps the placement of the dialog style.
        return 0
    }
}
