/*
 * A PayManager callback whose reload waits on the activity's own handler, so onDestroy can drop
 * it. The detail observer dismisses the loading state it shows.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.base.network.AppData

// Shows the loading state, then reloads after two seconds
class SalePromotionPayReloadDelayed(
    private val activity: SalePromotionOneActivity,
) : Function0<Unit> {

    companion object {
        fun reloadAfterDelay(activity: SalePromotionOneActivity) {
            activity.viewModel.refreshData(AppData.instance.cardNumber)
        }
    }

    override fun invoke() {
        activity.showLoading()
        activity.handler.postDelayed({
            reloadAfterDelay(activity)
        }, 2000)
    }
}
