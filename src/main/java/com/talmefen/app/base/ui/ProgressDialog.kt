package com.talmefen.app.base.ui

import android.app.Activity
import com.talmefen.app.R

/**
 * Loading dialog that BaseActivity.showLoading creates and reuses.
 */
class ProgressDialog(activity: Activity) : BaseDialog(activity) {

    override fun getLayoutId() = R.layout.dialog_progress

    override fun initViews() {
    }

    override fun getGravity(): Int {
        // 0 equals Gravity.NO_GRAVITY.
        return 0
    }
}
