/*
 * Loads one page of balance records, using the per-user endpoint with the current userId when
 * logged in and the anonymous endpoint otherwise, both with a fixed page size of 10.
 */
package com.talmefen.app.personal.source

import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.personal.bean.BalanceRecordListBean
import com.milarix.basemvvm.base.repository.BaseRepository
import app.mvvm.result.ApiResult

class RechargeListRepository : BaseRepository() {


    val size: Int = 10

    suspend fun getData(currentPage: Int): ApiResult<BalanceRecordListBean> {
        return if (AppData.instance.isUserLogin()) {
            executeRequest {
                // userId is read inside the request lambda, so it is taken when the call runs.
                val userId = AppData.instance.userId
                HttpRequestManger.apiService().getBalanceRecordListByUser(userId, currentPage, size)
            }
        } else {
            executeRequest { HttpRequestManger.apiService().getBalanceRecordList(currentPage, size) }
        }
    }

}
