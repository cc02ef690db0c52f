package com.talmefen.app.promotion.viewmodel

import app.mvvm.result.ApiResult
import com.talmefen.app.promotion.bean.OrderBalanceBean
import com.talmefen.app.promotion.source.OrderRepository

/**
 * 查询账户余额信息
 */
suspend fun balanceInfoAsync(
    repository: OrderRepository,
    iccid: String,
    agentPackageId: String
): ApiResult<OrderBalanceBean?> = repository.queryBalance(iccid, agentPackageId)
