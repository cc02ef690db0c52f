/*
 * Forwards sn to the service's deviceRefresh call and returns the DeviceInfoBean response wrapper
 * without checking it or catching failures.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceInfoBean
import com.milarix.basemvvm.network.BaseResponse

suspend fun deviceRefresh(sn: String): BaseResponse<DeviceInfoBean?> {
    val service = HttpRequestManger.apiService()
    return service.deviceRefresh(sn)
}
