package topbar

import android.view.View

/**
 * 顶部栏右侧图片按钮
 */
data class TopBarImageItem(val imageRes: Int, val onClickListener: View.OnClickListener? = null)
