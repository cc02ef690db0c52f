/*
 * A no-argument PayManager callback that reloads the promotion detail at once for the stored card
 * number.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.base.network.AppData

class SalePromotionPayReload(
    private val activity: SalePromotionOneActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.refreshData(AppData.instance.cardNumber)
    }
}
