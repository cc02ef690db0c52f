/*
 * Small view helpers: error text for a status layout, a live MAC-address formatter for an
 * EditText, and sizing a status-bar placeholder view.
 */
package com.talmefen.app.utils

import android.view.View
import com.milarix.basemvvm.base.uistate.PageState
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.milarix.basemvvm.util.StatusBarUtil
import statuslayout.StatusLayoutManager

object PageStateUtils {
    /** 错误页显示该状态的错误提示（没有提示时保留默认文字） */
    fun applyErrorState(manager: StatusLayoutManager, state: PageState) {
        state.errorInfo.errorMsg.takeIf { it.isNotEmpty() }?.let { manager.setErrorText(it) }
    }

    /** MAC 地址输入：只留十六进制字符并转大写，每两位加冒号，最多 6 组 */
    fun formatMacInput(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Typing aabbccd gives hex AABBCCD and the text AA:BB:CC:D; any hex beyond 12
                // characters is dropped.
                val hex = s.toString().uppercase().filter { it in '0'..'9' || it in 'A'..'F' }.take(12)
                val formatted = hex.chunked(2).joinToString(":")
                // Replacing the text calls afterTextChanged again, and this check stops the loop
                // once the text is already formatted.
                if (formatted != s.toString()) s.replace(0, s.length, formatted)
            }
        })
    }

    /** 状态栏占位视图：高度设为状态栏高度 */
    fun setStatusBarPadding(view: View) {
        // Edits the existing layout params and sets them back so the view lays out again; the view
        // must already have layout params.
        view.layoutParams = view.layoutParams.apply { height = StatusBarUtil.getStatusBarHeight(view.context) }
    }
}
