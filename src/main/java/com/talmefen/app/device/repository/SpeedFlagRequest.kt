/*
 * Queries the speed flag for one device: sn goes to getSpeedFlag, and the integer it returns comes
 * back inside BaseResponse with no checks here.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.base.network.ApiService
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse

internal class SpeedFlagRequest(private val sn: String) {
    suspend operator fun invoke(): BaseResponse<Int> {
        val mService: ApiService =
            HttpRequestManger.getRequestManager()
        return mService.getSpeedFlag(sn)
    }
}
