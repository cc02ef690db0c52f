package com.talmefen.app.promotion.viewmodel

import app.mvvm.result.ApiResult
import com.talmefen.app.promotion.bean.PackageInfoWithPromotionBean
import com.talmefen.app.promotion.source.OrderRepository

/**
 * 查询购买套餐信息
 */
suspend fun packageInfoAsync(
    repository: OrderRepository,
    iccid: String,
    agentPackageId: String,
    packageId: String,
    effectType: String
): ApiResult<PackageInfoWithPromotionBean?> =
    repository.queryPackageInfo(iccid, agentPackageId, packageId, effectType)
