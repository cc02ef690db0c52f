package com.talmefen.app.utils

import android.content.res.Resources

object DensityUtils {

    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
