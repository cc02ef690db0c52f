/*
 * Handles the payment result: success reloads order data, failure and cancel each show a toast,
 * and any other CloudQuickPayResult is ignored.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.base.network.AppData
import com.talmefen.app.pay.CloudQuickPayResult
import com.talmefen.app.utils.ToastUtils

class SureOrderPayResultHandler(
    private val activity: SureOrderActivity,
) : Function1<CloudQuickPayResult, Unit> {
    override fun invoke(result: CloudQuickPayResult) {
        when (result) {
            CloudQuickPayResult.SUCCESS -> activity.viewModel.refreshOrderData(AppData.instance.cardNumber)
            CloudQuickPayResult.FAIL -> ToastUtils.showToast("支付失败")
            CloudQuickPayResult.CANCEL -> ToastUtils.showToast("您取消了支付")
            else -> Unit
        }
    }
}
