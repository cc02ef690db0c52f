/*
 * Writes the current card's iccid to PrefsStore under the key "iccid".
 */
package com.talmefen.app.common

import com.talmefen.app.utils.PrefsStore

/** 当前卡的 iccid，存在与 AppData.iccid 相同的偏好项里，重启后仍是这张卡 */
object IccidCache {
    fun save(iccid: String) = PrefsStore.putString("iccid", iccid)
}
