/*
 * Takes no arguments and fetches DeviceReturnAddress from the API service; the response data is
 * nullable, so callers handle null.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceReturnAddress
import com.milarix.basemvvm.network.BaseResponse

suspend fun deviceGetReturnAddress(): BaseResponse<DeviceReturnAddress?> {
    val service = HttpRequestManger.apiService()
    return service.deviceGetReturnAddress()
}
