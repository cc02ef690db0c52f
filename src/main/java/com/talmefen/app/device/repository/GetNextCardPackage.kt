/*
 * Fetches the device's next activation plan, with the query carried in a caller-built request
 * body.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.promotion.bean.PromotionBillPackageListBean
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

/**
 * 获取下个激活计划
 */
suspend fun getNextCardPackage(
    body: RequestBody
): BaseResponse<PromotionBillPackageListBean> {
    // Returns the same bean type as the current-plan lookup, so both results can be handled alike.
    return HttpRequestManger.apiService().nextCardPackage(body)
}
