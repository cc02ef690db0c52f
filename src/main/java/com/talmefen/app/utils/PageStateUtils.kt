package com.talmefen.app.utils

import android.view.View
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.util.StatusBarUtil
import statuslayout.StatusLayoutManager

object PageStateUtils {
    /** 错误页显示该状态的错误提示（没有提示时保留默认文字） */
    fun applyErrorState(manager: StatusLayoutManager, state: PageState) {
        state.errorInfo.errorMsg.takeIf { it.isNotEmpty() }?.let { manager.setErrorText(it) }
    }

    /** 状态栏占位视图：高度设为状态栏高度 */
    fun setStatusBarPadding(view: View) {
        view.layoutParams = view.layoutParams.apply { height = StatusBarUtil.getStatusBarHeight(view.context) }
    }
}
