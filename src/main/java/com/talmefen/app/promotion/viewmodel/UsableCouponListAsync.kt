package com.talmefen.app.promotion.viewmodel

import app.mvvm.result.ApiResult
import com.talmefen.app.promotion.bean.CouponUsableListBean
import com.talmefen.app.promotion.source.OrderRepository

/**
 * 获取可用的优惠券
 */
suspend fun usableCouponListAsync(
    repository: OrderRepository,
    agentPackageId: String,
    iccid: String,
    userId: String,
    sameMonthFlag: String
): ApiResult<CouponUsableListBean?> {
    // Arguments pass by position, so reordering agentPackageId, iccid, userId or sameMonthFlag
    // changes what the repository receives.
    return repository.getCouponUsableList(
        agentPackageId,
        iccid,
        userId,
        sameMonthFlag
    )
}
