package com.talmefen.app.utils

import android.view.View
import com.milarix.basemvvm.base.uistate.PageState
import statuslayout.StatusLayoutManager

object PageStateUtils {
    /** 错误页显示该状态的错误提示（没有提示时保留默认文字） */
    fun applyErrorState(manager: StatusLayoutManager, state: PageState) {
        state.errorInfo.errorMsg.takeIf { it.isNotEmpty() }?.let { manager.setErrorText(it) }
    }

    /** 状态栏占位：高度设为状态栏高度 */
    fun setStatusBarPadding(view: View) {
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        view.layoutParams = view.layoutParams.apply { height = if (id > 0) res.getDimensionPixelSize(id) else 0 }
    }
}
