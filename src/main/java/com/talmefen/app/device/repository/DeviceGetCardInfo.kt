/*
 * Requests DeviceCardInfo for sn from the API service and returns the wrapped response; nothing
 * here catches exceptions from the call.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceCardInfo
import com.milarix.basemvvm.network.BaseResponse

/**
 * 设备卡信息
 */
suspend fun deviceGetCardInfo(sn: String): BaseResponse<DeviceCardInfo?> {
    val service = HttpRequestManger.apiService()
    return service.deviceGetCardInfo(sn)
}
