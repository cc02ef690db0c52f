/*
 * Another no-argument PayManager callback that performs the same order-data reload as
 * SureOrderPayRefresh.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.base.network.AppData

class SureOrderPayRefreshFallback(
    private val activity: SureOrderActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.refreshOrderData(AppData.instance.cardNumber)
    }
}
