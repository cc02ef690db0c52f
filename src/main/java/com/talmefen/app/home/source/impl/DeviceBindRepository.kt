/*
 * Binds a card number to a phone number through one HTTP call and gives the outcome to
 * BindCardRepository callers as an ApiResult. bindCard builds a JSON body and lets executeRequest
 * turn the call into Success or Error. On Success it builds a BindResult from the response's
 * acwDevice() flag and the card number. The two dialog checks and the card status query send no
 * request and answer Success with a null payload.
 */
package com.talmefen.app.home.source.impl

import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.BindCheckCRATNDialogBean
import com.talmefen.app.home.bean.BindCheckDialogBean
import com.talmefen.app.home.bean.BindResult
import com.talmefen.app.home.source.BindCardRepository
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

/**
 * 执行绑定
 */
class DeviceBindRepository : BaseRepository(), BindCardRepository {

    override suspend fun checkBindDialog(iccid: String): ApiResult<BindCheckDialogBean?> {
        return ApiResult.Success(null)
    }

    override suspend fun queryCardStatus(cardNum: String): ApiResult<Any?> {
        return ApiResult.Success(null)
    }

    override suspend fun bindCard(cardNum: String, phoneNumber: String): ApiResult<BindResult?> {
        val json = JsonObject()
        // The card number is sent under the key sn and the phone number under mobile.
        json.addProperty("sn", cardNum)
        json.addProperty("mobile", phoneNumber)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), json.toString())
        return when (val result = executeRequest {
            HttpRequestManger.instance.bindCard(requestBody)
        }) {
            is ApiResult.Success -> {
                // A missing response body counts as false, so Success(null) yields
                // BindResult(false, cardNum); an Error passes through unchanged.
                ApiResult.Success(
                    BindResult(result.data?.acwDevice() ?: false, cardNum)
                )
            }

            is ApiResult.Error -> result
        }
    }

    override suspend fun checkCratnDialog(
        iccid: String,
        brand: String,
        phoneModel: String,
        version: String
    ): ApiResult<BindCheckCRATNDialogBean?> {
        return ApiResult.Success(null)
    }
}
