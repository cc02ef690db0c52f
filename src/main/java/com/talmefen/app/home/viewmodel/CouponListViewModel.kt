/*
 * Pages coupons of the current card, filtered by the status that loadCoupons stores; the base list
 * class calls fetchPage for each page.
 */
package com.talmefen.app.home.viewmodel

import app.mvvm.result.ApiResult
import com.talmefen.app.base.list.BaseListViewModel
import com.talmefen.app.base.list.ListPage
import com.talmefen.app.base.network.AppData
import com.talmefen.app.personal.bean.CouponBean
import com.talmefen.app.personal.source.CouponListRepository

/** 当前卡某一状态的优惠券，分页 */
class CouponListViewModel : BaseListViewModel<CouponBean>() {
    private var status = ""

    /** 之后各页按这个状态查询 */
    fun loadCoupons(status: String) {
        this.status = status
    }

    /**
     * A null payload stays null, null records become an empty list, and errors pass through
     * unchanged.
     */
    override suspend fun fetchPage(currentPage: Int): ApiResult<ListPage<CouponBean>?> =
        when (val result = CouponListRepository().getList(currentPage, AppData.instance.iccid, status, 0)) {
            is ApiResult.Success -> ApiResult.Success(result.data?.let { ListPage(it.pages, it.records.orEmpty()) })
            is ApiResult.Error -> result
        }
}
