/*
 * Loads the refund reasons as DeviceChangeReasonBean items by calling getRefundReasonList on the
 * ApiService; it takes no parameters and adds no handling of its own.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.base.network.ApiService
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceChangeReasonBean
import com.milarix.basemvvm.network.BaseResponse

internal class RefundReasonListRequest {
    suspend operator fun invoke(): BaseResponse<List<DeviceChangeReasonBean>> {
        val mService: ApiService =
            HttpRequestManger.getRequestManager()
        return mService.getRefundReasonList()
    }
}
