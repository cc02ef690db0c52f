package com.talmefen.app.common

/**
 * Mutable app-wide UI settings. uiMode starts as UiMode.ONE.
 */
object AppUiConfig {
    var uiMode: UiMode = UiMode.ONE

    /** 沉浸式（自定义）界面：页面自己留出状态栏高度 */
    var isCustomUi = false
}
