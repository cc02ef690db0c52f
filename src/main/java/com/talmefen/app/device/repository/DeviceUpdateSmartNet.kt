/*
 * Sends a caller-built request body that changes a device's Smartnet configuration, with an
 * untyped response.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

/**
 * 修改Smartnet配置
 */
suspend fun deviceUpdateSmartNet(
    body: RequestBody
): BaseResponse<Any> {
    // The payload is typed as Any, so this call gives no typed result fields.
    return HttpRequestManger.apiService().updateSmartNet(body)
}
