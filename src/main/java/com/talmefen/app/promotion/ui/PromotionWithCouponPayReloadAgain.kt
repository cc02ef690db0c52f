/*
 * A second no-argument PayManager callback that performs the same detail reload as
 * PromotionWithCouponPayReload.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.base.network.AppData

class PromotionWithCouponPayReloadAgain(
    private val activity: PromotionWithCouponActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.refreshData(AppData.instance.cardNumber)
    }
}
