/*
 * Sends card queries, card replacement and unbinding to the remote API, each wrapped in the base
 * repository's handleRequest so callers get whatever that wrapper returns. Most calls pass the
 * ICCID straight through, while replacement first builds a JSON body.
 */
package com.talmefen.app.repository

import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody

class CardRepository : BaseRepository() {

    /**
     * 查询卡详情
     */
    suspend fun getPreCardDetail(iccid: String) = handleRequest {
        HttpRequestManger.apiService().getPreCardDetail(iccid)
    }

    /**
     * 查询卡详情
     */
    suspend fun queryCardDetail(iccid: String) = handleRequest {
        HttpRequestManger.apiService().queryCardDetail(iccid)
    }

    /**
     * 查询首页功能列表
     */
    suspend fun queryHomeFunList(iccid: String) = handleRequest {
        HttpRequestManger.apiService().queryHomeFunList(iccid)
    }

    /**
     * 换卡
     */
    suspend fun replaceCard(mobile: String, newIccid: String, oldIccid: String) = run {
        // The three values are added as given, so empty strings are sent unchanged as JSON fields.
        val params = JsonObject()
        params.addProperty("mobile", mobile)
        params.addProperty("newIccid", newIccid)
        params.addProperty("oldIccid", oldIccid)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"), params.toString()
        )
        // The body is built outside this block, so only the API call runs inside handleRequest,
        // and run returns its result.
        handleRequest {
            HttpRequestManger.apiService().replaceCard(requestBody)
        }
    }

    /**
     * 解绑卡
     */
    suspend fun unbindCard(iccid: String) = handleRequest {
        HttpRequestManger.apiService().unbindCard(iccid)
    }
}
