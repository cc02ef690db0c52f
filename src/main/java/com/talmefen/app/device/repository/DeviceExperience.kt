/*
 * Fetches DeviceExperienceBean entries for sn through the API service; both the returned list and
 * each element in it are nullable.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceExperienceBean
import com.milarix.basemvvm.network.BaseResponse

/**
 * 设备体验
 */
suspend fun deviceExperience(sn: String): BaseResponse<List<DeviceExperienceBean?>?> {
    val service = HttpRequestManger.apiService()
    return service.deviceExperience(sn)
}
