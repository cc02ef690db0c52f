package com.talmefen.app.promotion.viewmodel

import com.talmefen.app.pay.PayConfig
import com.talmefen.app.pay.bean.PayWay

/**
 * 支付方式
 */
suspend fun payWaysAsync(agentPackageId: String): List<PayWay> =
    PayConfig.getPayWays("2")
