package com.talmefen.app.common

object AppUiConfig {
    var uiMode: UiMode = UiMode.ONE
}
