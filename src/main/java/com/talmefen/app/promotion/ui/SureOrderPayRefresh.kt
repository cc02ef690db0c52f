/*
 * A no-argument PayManager callback that reloads order data for the card number in AppData.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.base.network.AppData

class SureOrderPayRefresh(
    private val activity: SureOrderActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.refreshOrderData(AppData.instance.cardNumber)
    }
}
