package com.talmefen.app.home.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 说明对话框：标题、内容与“我知道了” */
class TipsDialog(
    activity: Activity,
    private val title: String = "温馨提示",
    private val content: String = activity.getString(R.string.package_type_tips),
) : BaseDialog(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_tips

    override fun getDialogType(): Int = 2

    override fun initView() {
        findViewById<TextView>(R.id.tips_title).text = title
        findViewById<TextView>(R.id.tips_content).text = content
        findViewById<TextView>(R.id.tips_sure).setOnClickListener { dismiss() }
    }
}
