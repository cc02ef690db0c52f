/*
 * Stores the agreement flag as "1"; a missing key reads as "" and therefore as not agreed.
 */
package com.talmefen.app.utils

/** 用户设置：是否已同意用户协议和隐私政策 */
object AppSettings {
    fun isAgreed() = PrefsStore.getString("agreed") == "1"

    fun setAgreed() = PrefsStore.putString("agreed", "1")
}
