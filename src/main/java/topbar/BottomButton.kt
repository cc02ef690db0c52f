package topbar

import android.graphics.drawable.Drawable
import android.view.View

/**
 * 顶部栏右侧按钮：图标、文字颜色、文字、点击事件
 */
data class BottomButton(
    val icon: Drawable? = null,
    val textColor: Int? = null,
    val text: String? = null,
    val onClickListener: View.OnClickListener? = null
)
