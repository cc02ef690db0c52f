/*
 * Turns a count of remaining seconds into a label of days, hours and minutes.
 */
package com.talmefen.app.utils

object CountdownFormatter {

    /** 剩余秒数 -> "X天X小时X分"（省略为 0 的前导单位；不足一分钟按一分钟） */
    @JvmStatic
    fun format(countdown: Long): CharSequence {
        // Rounds up to whole minutes: 3661 s becomes 62 minutes, shown as 1 hour 2 min.
        val minutes = (countdown + 59) / 60
        val days = minutes / (24 * 60)
        val hours = minutes / 60 % 24
        val mins = minutes % 60
        return when {
            days > 0 -> "${days}天${hours}小时${mins}分"
            hours > 0 -> "${hours}小时${mins}分"
            else -> "${mins}分"
        }
    }
}
