package com.talmefen.app.type.source

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.helper.DeviceHelper
import com.talmefen.app.type.GeneralCategory
import com.milarix.basemvvm.base.repository.BaseRepository
import app.mvvm.result.ApiResult

/**
 * Lookups go to the local cache first and fall back to the card-category request only when nothing
 * is cached.
 */
object TypeRepository : BaseRepository() {

    /**
     * 获取通用的类型
     */
    suspend fun getGeneralCategory(cardNum: String): GeneralCategory {
        //优先取缓存的
        val category = DeviceHelper.getCategory(cardNum)
        if (category != null) {
            return category
        }
        //没有取到缓存的就是请求接口
        val result = safeApiCall {
            HttpRequestManger.getApiService().getCardCategory(cardNum)
        }
        var generalCategory = GeneralCategory.SIM_CARD
        if (result is ApiResult.Success) {
            // Only the exact string "0" means DEVICE. Any other value, and any failed call, leaves
            // the SIM_CARD default.
            if (result.data == "0") {
                generalCategory = GeneralCategory.DEVICE
            } else {
                generalCategory = GeneralCategory.SIM_CARD
            }
        }
        // Only a server answer is saved, so later lookups for this card return it without a
        // request; after a failed call the next lookup asks again.
        if (result is ApiResult.Success) {
            DeviceHelper.saveCategory(cardNum, generalCategory)
        }
        return generalCategory
    }

}
