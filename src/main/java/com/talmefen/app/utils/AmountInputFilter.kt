/*
 * Rejects any edit whose resulting text would break the amount pattern.
 */
package com.talmefen.app.utils

import android.text.InputFilter
import android.text.Spanned

/** 金额输入：数字与一个小数点，最多两位小数、整数部分最多 6 位 */
class AmountInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Builds the post-edit text. Typing 5 after 12.34 gives 12.345, which fails, so returning
        // "" drops the input; returning null keeps it.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (result.matches(Regex("\\d{0,6}(\\.\\d{0,2})?"))) null else ""
    }
}
