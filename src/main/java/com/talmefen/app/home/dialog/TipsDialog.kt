/*
 * Information dialog that reuses the two-button text layout with the cancel button hidden, leaving
 * one "我知道了" button that only dismisses.
 */
package com.talmefen.app.home.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 说明框：标题、内容与“我知道了” */
class TipsDialog(
    activity: Activity,
    private val title: String = "温馨提示",
    private val content: String = activity.getString(R.string.package_type_tips),
) : BaseDialog(activity) {
    override fun getLayoutId() = R.layout.dialog_text_pro

    override fun getDialogType() = 2

    override fun initView() {
        // Title and content are fixed at construction, so initView sets them once; without
        // arguments the title is 温馨提示 and the content is the package_type_tips string.
        findViewById<TextView>(R.id.text_pro_title).text = title
        findViewById<TextView>(R.id.text_pro_content).text = content
        findViewById<View>(R.id.text_pro_cancel).visibility = View.GONE
        findViewById<TextView>(R.id.text_pro_confirm).apply {
            text = "我知道了"
            setOnClickListener { dismiss() }
        }
    }
}
