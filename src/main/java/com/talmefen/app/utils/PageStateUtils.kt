package com.talmefen.app.utils

import com.milarix.basemvvm.base.uistate.PageState
import statuslayout.StatusLayoutManager

object PageStateUtils {
    /** 错误页显示该状态的错误提示（没有提示时保留默认文字） */
    fun applyErrorState(manager: StatusLayoutManager, state: PageState) {
        state.errorInfo.errorMsg.takeIf { it.isNotEmpty() }?.let { manager.setErrorText(it) }
    }
}
