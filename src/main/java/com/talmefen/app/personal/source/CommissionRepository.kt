/*
 * Wraps the commission and withdrawal calls of the shared API service as suspend functions, each
 * run through the inherited executeRequest so callers get an ApiResult rather than a raw response;
 * both paged lists send the same fixed page size.
 */
package com.talmefen.app.personal.source

import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.personal.bean.CommissionListBean
import com.talmefen.app.personal.bean.CommissionMoney
import com.talmefen.app.personal.bean.WithdrawalRecordListBean
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

class CommissionRepository : BaseRepository() {

    /**
     * Page size sent with every list request, so page n covers items (n-1)*10+1 to n*10 if pages
     * start at 1.
     */
    val size: Int = 10

    suspend fun getCommissionList(currentPage: Int): ApiResult<CommissionListBean> {
        return executeRequest { HttpRequestManger.apiService().commissionList(currentPage, size) }
    }

    suspend fun getCommissionMoney(): ApiResult<CommissionMoney> {
        return executeRequest { HttpRequestManger.apiService().commissionMoney() }
    }

    suspend fun getWithdrawalRecordList(currentPage: Int): ApiResult<WithdrawalRecordListBean> {
        return executeRequest {
            HttpRequestManger.apiService().withdrawalRecordList(
                currentPage,
                size
            )
        }
    }

    suspend fun withdrawal(
        alipayAccount: String,
        alipayName: String,
        phoneNo: String,
        withdrawAmount: Int
    ): ApiResult<Any> {
        // The JSON body is built by hand; withdrawAmount goes in as a number, the other three as
        // strings.
        val param = JsonObject()
        param.addProperty("alipayAccount", alipayAccount)
        param.addProperty("alipayName", alipayName)
        param.addProperty("phoneNo", phoneNo)
        param.addProperty("withdrawAmount", withdrawAmount)
        // Serialized into a request body with an application/json content type.
        val body = RequestBody.create(MediaType.parse("application/json"), param.toString())
        return executeRequest { HttpRequestManger.apiService().withdrawal(body) }
    }
}
