/*
 * Fetches the promotion speed package for one device and effect type; the two constructor strings
 * are passed to getSpeedPackage in that order, through a service got from apiService().
 */
package com.talmefen.app.device.repository

import com.talmefen.app.base.network.ApiService
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.promotion.bean.PromotionPackageBean
import com.milarix.basemvvm.network.BaseResponse

internal class SpeedPackageRequest(private val sn: String,private val effectType:String) {
    suspend operator fun invoke(): BaseResponse<PromotionPackageBean> {
        val mService: ApiService =
            HttpRequestManger.apiService()
        return mService.getSpeedPackage(sn,effectType)
    }
}
