/*
 * Forwards sn to the service's deviceCheckChange call; the response data is a nullable Boolean,
 * not a guaranteed flag.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse

suspend fun deviceCheckChange(sn: String): BaseResponse<Boolean?> {
    val service = HttpRequestManger.apiService()
    return service.deviceCheckChange(sn)
}
