/*
 * Sends a caller-built request body to the device signal detection endpoint and returns the
 * server's wrapped result.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.SignalDetectionBean
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

/**
 * 设备信号探测
 */
suspend fun deviceSignalDetect(
    body: RequestBody
): BaseResponse<SignalDetectionBean> {
    // Nothing is caught here, so any exception from the request reaches the caller.
    return HttpRequestManger.apiService().signalDetect(body)
}
