package com.talmefen.app.base.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

/** 收起软键盘 */
fun hideKeyboard(activity: Activity?) {
    val view = activity?.currentFocus ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** 打开页面 */
fun Activity.openActivity(cls: Class<*>) {
    startActivity(Intent(this, cls))
}

/** 带参数打开页面 */
fun launchActivity(activity: Activity, bundle: Bundle, cls: Class<*>) {
    activity.startActivity(Intent(activity, cls).putExtras(bundle))
}

/** 关闭所有页面 */
fun finishAll(activity: Activity) {
    activitystack.ActivityRouter.finishAll()
    activity.finish()
}

/** 标题栏：返回键 */
fun androidx.appcompat.widget.Toolbar.setupToolbar(onBackClick: () -> Unit = {}) {
    setNavigationIcon(com.talmefen.app.R.drawable.icon_arrow_back)
    setNavigationOnClickListener { onBackClick() }
}
