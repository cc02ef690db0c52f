package com.talmefen.app.common

object AppUiConfig {
    var uiMode: UiMode = UiMode.ONE

    /** 沉浸式页面：状态栏占位显示 */
    var isCustomUi = false
}
