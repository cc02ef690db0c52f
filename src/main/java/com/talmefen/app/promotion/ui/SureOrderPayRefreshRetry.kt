/*
 * A further no-argument PayManager callback that also reloads order data for the stored card
 * number.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.base.network.AppData

class SureOrderPayRefreshRetry(
    private val activity: SureOrderActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.refreshOrderData(AppData.instance.cardNumber)
    }
}
