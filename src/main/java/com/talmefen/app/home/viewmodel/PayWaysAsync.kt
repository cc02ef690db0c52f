/*
 * Returns the pay ways that PayConfig gives for the fixed argument "2".
 */
package com.talmefen.app.home.viewmodel

import com.talmefen.app.pay.PayConfig
import com.talmefen.app.pay.bean.PayWay

private suspend fun PaymentFragmentViewModel.payWaysAsync(): List<PayWay> {
    return PayConfig.getPayWays("2")
}
