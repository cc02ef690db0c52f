/*
 * Posts a caller-built request body to the API's recharge call from a coroutine and returns its
 * PayInfoBean response.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.PayInfoBean
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

suspend fun recharge(body: RequestBody): BaseResponse<PayInfoBean?> {
    return HttpRequestManger
        .apiService()
        .recharge(body)
}
