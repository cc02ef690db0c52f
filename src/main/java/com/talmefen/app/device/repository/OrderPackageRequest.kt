/*
 * Submits an order-package request: the caller-built RequestBody goes unchanged to orderPackage,
 * and the returned BaseResponse types its PayInfoBean payload as nullable.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.base.network.ApiService
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.PayInfoBean
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

internal class OrderPackageRequest(private val body: RequestBody) {
    suspend operator fun invoke(): BaseResponse<PayInfoBean?> {
        val mService: ApiService =
            HttpRequestManger.apiService()
        return mService.orderPackage(body)
    }
}
