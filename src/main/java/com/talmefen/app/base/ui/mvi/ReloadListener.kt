/*
 * Forwards two of its three view callbacks to the fragment's reload(), restarting the list from
 * page one, and ignores the first.
 */
package com.talmefen.app.base.ui.mvi

import android.view.View
import hc.b_2

/**
 * 刷新重新加载数据
 */
class ReloadListener(private val fragment: MviBaseBottomListDialogFragment<*, *, *, *>) : b_2 {
    override fun a(v: View?) {
        // ignore
    }

    override fun b(v: View?) {
        // reload
        fragment.reload()
    }

    override fun c(v: View?) {
        fragment.reload()
    }
}
