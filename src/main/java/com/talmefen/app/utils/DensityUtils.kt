/*
 * Converts dp and sp to pixels using the system display metrics, adding 0.5 to round; for example,
 * 10 dp at density 2.75 gives 28 px.
 */
package com.talmefen.app.utils

import android.content.res.Resources

object DensityUtils {

    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(sp: Int): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
}
