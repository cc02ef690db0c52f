/*
 * Supplies the promotion list to the shared list base class by requesting the activities for the
 * card number that AppData holds.
 */
package com.talmefen.app.promotion.viewmodel

import app.mvvm.result.ApiResult
import com.milarix.basemvvm.base.repository.BaseRepository
import com.talmefen.app.base.list.SimpleBaseListViewModel
import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.promotion.bean.PromotionListBean

/** 当前卡可参加的营销活动 */
class PromotionListViewModel : SimpleBaseListViewModel<PromotionListBean>() {
    private val repository = BaseRepository()

    /**
     * Reads the card number on every load, so a changed card shows up on the next refresh;
     * BaseRepository wraps the response as an ApiResult.
     */
    override suspend fun getDataFromRepository(): ApiResult<MutableList<PromotionListBean>?> =
        repository.executeRequest { HttpRequestManger.apiService().getActivityList(AppData.instance.cardNumber) }
}
