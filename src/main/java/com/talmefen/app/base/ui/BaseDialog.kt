/*
 * Creates dialogs with the CustomDialog style, inflates the subclass's layout, sizes the window by
 * getDialogType, then calls initView.
 */
package com.talmefen.app.base.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.talmefen.app.R

/**
 * 对话框基类。getDialogType()：1 底部通栏，2 居中，其它值按样式。
 */
abstract class BaseDialog(activity: Activity) : Dialog(activity, R.style.CustomDialog) {

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun getDialogType(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        val type = getDialogType()
        // Only types 1 and 2 change the window. Any other value keeps the theme's size and
        // position.
        if (type == 1 || type == 2) {
            window?.attributes = window?.attributes?.apply {
                width = if (type == 1) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = if (type == 1) Gravity.BOTTOM else Gravity.CENTER
            }
        }
        // Runs after setContentView, so findViewById inside initView can find the layout's views.
        initView()
    }
}
