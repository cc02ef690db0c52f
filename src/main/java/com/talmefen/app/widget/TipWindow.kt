/*
 * Builds a full-width popup whose only content is a padded white TextView. showAt drops it below
 * an anchor view, and GiftWindow only changes the background.
 */
package com.talmefen.app.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.talmefen.app.utils.DensityUtils

/** 说明气泡：一段文字，显示在某个视图下方，点外面关闭 */
open class TipWindow(context: Context, text: String, background: Int = Color.parseColor("#CC333333")) {
    private val textView = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        val pad = DensityUtils.dp2px(10)
        setPadding(pad, pad, pad, pad)
    }
    /**
     * The focusable flag, together with the background drawable and outside touch, lets a tap
     * outside close the popup.
     */
    val popup = PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(background))
        isOutsideTouchable = true
    }

    fun setMessage(message: String) {
        // Updates the same TextView, so the new text shows even while the popup is open.
        textView.text = message
    }

    val message: CharSequence get() = textView.text

    fun showAt(anchor: View) {
        popup.showAsDropDown(anchor)
    }
}

/** 赠送流量说明 */
class GiftWindow(context: Context, text: String) : TipWindow(context, text, Color.parseColor("#CCFF8A00"))
