/*
 * Wraps the home function-list call: each invoke gets an ApiService and returns its getHomeFunList
 * response unchanged, holding a list of DescBean.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.base.network.ApiService
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.personal.bean.DescBean
import com.milarix.basemvvm.network.BaseResponse

internal class HomeFunListRequest {
    suspend operator fun invoke(): BaseResponse<List<DescBean>> {
        // The service is fetched again on every invoke rather than kept in a field.
        val mService: ApiService =
            HttpRequestManger.getRequestManager()
        return mService.getHomeFunList()
    }
}
