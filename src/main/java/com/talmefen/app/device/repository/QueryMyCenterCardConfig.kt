/*
 * Fetches the card-config data for one device serial number straight from the shared API service.
 * There is no ApiResult wrapping, so exceptions thrown by the call reach the calling coroutine.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceChangeFunBean
import com.milarix.basemvvm.network.BaseResponse

/**
 * Forwards sn unchanged; the response data is nullable, so callers must null-check it.
 */
suspend fun queryMyCenterCardConfig(sn: String): BaseResponse<DeviceChangeFunBean?> {
    return HttpRequestManger
        .apiService()
        .queryMyCenterCardConfig(sn)
}
