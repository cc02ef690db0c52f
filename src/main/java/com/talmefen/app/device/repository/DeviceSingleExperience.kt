/*
 * Asks the server for a health check of one device, named by SN, and returns the wrapped result.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceExperienceBean
import com.milarix.basemvvm.network.BaseResponse

/**
 * 单一设备体检
 * @param sn SN号
 */
suspend fun deviceSingleExperience(
    sn: String
): BaseResponse<DeviceExperienceBean> {
    // The SN is forwarded to the service without any validation.
    return HttpRequestManger.apiService().deviceSingleExperience(sn)
}
