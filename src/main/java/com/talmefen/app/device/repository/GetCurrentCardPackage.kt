/*
 * Fetches the plan that is currently active for a device, looked up by SN.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.promotion.bean.PromotionBillPackageListBean
import com.milarix.basemvvm.network.BaseResponse

/**
 * 获取当前激活计划
 */
suspend fun getCurrentCardPackage(
    sn: String?
): BaseResponse<PromotionBillPackageListBean> {
    // The SN is nullable and is passed on as it is, even when null.
    return HttpRequestManger.apiService().currentCardPackage(sn)
}
