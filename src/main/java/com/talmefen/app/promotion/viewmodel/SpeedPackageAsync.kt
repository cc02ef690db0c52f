package com.talmefen.app.promotion.viewmodel

import app.mvvm.result.ApiResult
import com.talmefen.app.device.repository.DeviceCardRepository
import com.talmefen.app.promotion.bean.PromotionPackageBean

/**
 * 获取流速包信息
 */
suspend fun speedPackageAsync(
    deviceCardRepository: DeviceCardRepository,
    iccid: String,
    effectType: String
): ApiResult<PromotionPackageBean> = deviceCardRepository.getSpeedPackage(iccid, effectType)
