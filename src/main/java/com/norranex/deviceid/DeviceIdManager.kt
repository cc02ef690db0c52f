/*
 * Gathers three device identifiers, the Android ID, a Widevine ID hash and a device hash as text,
 * into one DeviceIds inside withContext(e1_2.c()).
 */
package com.norranex.deviceid

import ad.DeviceIds
import android.content.Context
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.withContext

object DeviceIdManager {
    suspend fun getIds(context: Context): DeviceIds = withContext(e1_2.c()) {
        DeviceIds(
            DeviceInfoUtils.getAndroidID(context),
            DeviceInfoUtils.getWidevineIdHash(),
            DeviceHashUtils.getDeviceHash(context).toString()
        )
    }
}
