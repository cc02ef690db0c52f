/*
 * Gives the refund screens suspend functions that fetch the refund list, remove a refund tip,
 * submit a refund and cancel one. Each call goes through the shared API service inside
 * BaseRepository.executeRequest, which returns the reply as an ApiResult for the caller to unpack.
 * Only refund builds its own request body; the other calls pass a single id or iccid string to the
 * service.
 */
package com.talmefen.app.refund.source

import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.refund.bean.RefundBean
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

class RefundRepository : BaseRepository() {
    suspend fun getList(iccid: String): ApiResult<MutableList<RefundBean>?> =
        executeRequest { HttpRequestManger.apiService().getRefundList(iccid) }

    suspend fun refundRemoveTip(id: String): ApiResult<Any?> =
        executeRequest { HttpRequestManger.apiService().refundRemoveTip(id) }

    /**
     * The userPhone argument is sent under the JSON key "phoneNo", and the other three keys match
     * their parameter names.
     */
    suspend fun refund(iccid:String, orderNo:String, orderSource:String, userPhone:String): ApiResult<Boolean?> {
        val jsonObject = JsonObject().apply {
            addProperty("iccid", iccid)
            addProperty("orderNo", orderNo)
            addProperty("orderSource", orderSource)
            addProperty("phoneNo", userPhone)
        }
        // The JSON object is turned into a string and sent as an application/json body for the
        // service's refund call.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )
        return executeRequest { HttpRequestManger.apiService().refund(requestBody) }
    }

    suspend fun cancelRefund(id: String): ApiResult<Boolean?> =
        executeRequest { HttpRequestManger.apiService().cancelRefund(id) }
}
