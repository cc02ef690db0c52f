/*
 * Forwards the ICCID to the service's deviceAuthentication call and returns the wrapped, nullable
 * HomeDialogBean response exactly as received.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.HomeDialogBean
import com.milarix.basemvvm.network.BaseResponse

suspend fun deviceAuthentication(iccid: String): BaseResponse<HomeDialogBean?> {
    val service = HttpRequestManger.apiService()
    return service.deviceAuthentication(iccid)
}
