/*
 * Ends a failed load-more on a SmartRefreshLayout and toasts the state's error message, falling
 * back to fixed text when the message is empty.
 */
package com.talmefen.app.utils

import com.milarix.basemvvm.base.uistate.PageState
import com.scwang.smart.refresh.layout.SmartRefreshLayout

object RefreshStateUtils {
    /** 加载更多失败：结束加载并提示 */
    fun handleLoadMoreError(layout: SmartRefreshLayout, state: PageState) {
        layout.finishLoadMore(false)
        ToastUtils.showToast(state.errorInfo.errorMsg.ifEmpty { "加载失败" })
    }
}
