/*
 * Thin wrapper that passes the usable-coupon query for an order to CardRepository and returns its
 * ApiResult as it is.
 */
package com.talmefen.app.repository

import app.mvvm.result.ApiResult
import com.talmefen.app.card.repository.CardRepository
import com.talmefen.app.promotion.bean.CouponUsableListBean

/** 主卡的订单优惠券 */
class MasterRepository {
    private val cardRepository = CardRepository()

    /**
     * The arguments reach CardRepository unchanged and in the same order.
     */
    suspend fun getCouponUsableList(
        agentPackageId: String, iccid: String, userId: String, sameMonthFlag: String
    ): ApiResult<CouponUsableListBean?> = cardRepository.getUsableCouponList(agentPackageId, iccid, userId, sameMonthFlag)
}
