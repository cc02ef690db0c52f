/*
 * Stores which phone number each device ICCID or SN was bound under. The PrefsStore key is the
 * prefix plus the identifier. bindDevice writes the current user's phone number there, and
 * isBoundToDevice compares the stored value against it.
 */
package app.device

import android.text.TextUtils
import com.talmefen.app.base.network.AppData
import com.talmefen.app.utils.PrefsStore

/**
 * 设备（ICCID / SN）与当前用户的绑定记录。
 *
 * 绑定关系通过 [PrefsStore] 持久化读写。
 */
object DeviceBinding {

    private const val KEY_PREFIX = "phone_"

    /**
     * @return true=已绑定到当前用户, false=已绑定到其他用户或未绑定, null=空 ICCID / SN
     */
    fun isBoundToDevice(iccidOrSn: String): Boolean? {
        if (TextUtils.isEmpty(iccidOrSn)) return null
        val key = KEY_PREFIX + iccidOrSn
        val bindIccid = PrefsStore.getString(key)
        val currentDevice = AppData.instance.getPhoneNumber()
        // An unset or empty stored value yields false, not null; null is returned only for an
        // empty identifier.
        return !TextUtils.isEmpty(bindIccid) && bindIccid == currentDevice
    }

    /**
     * 将设备绑定到当前用户。
     */
    fun bindDevice(iccidOrSn: String) {
        if (TextUtils.isEmpty(iccidOrSn)) return
        val key = KEY_PREFIX + iccidOrSn
        PrefsStore.putString(key, AppData.instance.getPhoneNumber())
    }
}
