/*
 * Fetches the home-page card for one device: the sn fixed at construction is passed straight to
 * getHomePage on every invoke, and its DeviceCardBean response is returned as is.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.base.network.ApiService
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceCardBean
import com.milarix.basemvvm.network.BaseResponse

internal class HomePageRequest(private val sn: String) {
    suspend operator fun invoke(): BaseResponse<DeviceCardBean> {
        val mService: ApiService =
            HttpRequestManger.getRequestManager()
        return mService.getHomePage(sn)
    }
}
