package com.talmefen.app.promotion.viewmodel

import app.mvvm.result.ApiResult
import com.talmefen.app.promotion.source.OrderRepository

/**
 * 查询是否开启组合支付
 */
suspend fun compositePayConfigAsync(
    repository: OrderRepository,
    iccid: String,
): ApiResult<Boolean?> = repository.getCompositePayConfig(iccid)
