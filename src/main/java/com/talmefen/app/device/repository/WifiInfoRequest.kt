/*
 * Fetches Wi-Fi info for one device: the sn fixed at construction is passed to getWifiInfo on
 * every invoke, which returns a WifiInfoBean response.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.base.network.ApiService
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.WifiInfoBean
import com.milarix.basemvvm.network.BaseResponse

internal class WifiInfoRequest(private val sn:String) {
    suspend operator fun invoke(): BaseResponse<WifiInfoBean> {
        val mService: ApiService =
            HttpRequestManger.getRequestManager()
        return mService.getWifiInfo(sn)
    }
}
