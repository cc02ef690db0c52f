/*
 * Collects helpers called from activities. They hide the soft keyboard, start activities with or
 * without extras, and close every tracked activity. They also set up a toolbar with a title, a
 * navigation icon and an optional text button on the right.
 */
package com.talmefen.app.base.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

/** 收起软键盘 */
fun hideKeyboard(activity: Activity?) {
    // Does nothing when activity is null or no view has focus, because the window token comes from
    // the focused view.
    val view = activity?.currentFocus ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** 打开页面 */
fun Activity.openActivity(cls: Class<*>) {
    startActivity(Intent(this, cls))
}

/** 带参数打开页面 */
fun launchActivity(activity: Activity, bundle: Bundle, cls: Class<*>) {
    // Copies the bundle's entries into the new Intent as extras.
    activity.startActivity(Intent(activity, cls).putExtras(bundle))
}

/** 关闭所有页面 */
fun finishAll(activity: Activity) {
    activitystack.ActivityRouter.finishAll()
    // Also finishes the given activity directly, which covers it even if ActivityRouter does not
    // track it.
    activity.finish()
}

/**
 * 标题栏：标题、右侧文字按钮、返回键。nextActionResId 是返回键图标，color 是背景色资源（0 不改）。
 */
fun androidx.appcompat.widget.Toolbar.setupToolbar(
    title: String = "",
    nextText: String = "",
    titleColor: String = "#333333",
    nextTextColor: String = "#333333",
    nextActionResId: Int = com.talmefen.app.R.drawable.icon_arrow_back,
    color: Int = 0,
    onNextAction: () -> Unit = {},
    onNavigationClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    setNavigationIcon(nextActionResId)
    // Every navigation click runs both callbacks, onNavigationClick first.
    setNavigationOnClickListener { onNavigationClick(); onBackClick() }
    if (color != 0) setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, color))
    setTitle(title)
    // parseColor throws IllegalArgumentException for a malformed string, such as "333333" without
    // the leading #.
    setTitleTextColor(android.graphics.Color.parseColor(titleColor))
    // Each call adds a new TextView at the end of the toolbar, so calling this twice adds a second
    // button.
    if (nextText.isNotEmpty()) addView(android.widget.TextView(context).apply {
        text = nextText
        setTextColor(android.graphics.Color.parseColor(nextTextColor))
        // The right padding of 40 is in pixels, not dp.
        setPadding(0, 0, 40, 0)
        setOnClickListener { onNextAction() }
    }, androidx.appcompat.widget.Toolbar.LayoutParams(android.view.Gravity.END))
}
