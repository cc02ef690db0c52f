/*
 * Sends each card-binding call as one HTTP request through HttpRequestManger.apiService(), wrapped
 * in the inherited executeRequest so every method returns an ApiResult. One check passes the iccid
 * directly. The others build JSON request bodies, either by serializing a CheckBindReqBean with
 * Gson or by filling a JsonObject by hand. The class holds no fields, so the calls share no state
 * and may run in any order.
 */
package com.talmefen.app.home.source.impl

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.BindCheckCRATNDialogBean
import com.talmefen.app.home.bean.BindCheckDialogBean
import com.talmefen.app.home.bean.BindResult
import com.talmefen.app.home.bean.CheckBindReqBean
import com.talmefen.app.home.source.BindCardRepository
import com.talmefen.app.utils.NetUtil
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

class SimCardBindRepository : BaseRepository(), BindCardRepository {
    override suspend fun checkDialogWhenBind(iccid: String): ApiResult<BindCheckDialogBean> {
        return executeRequest {
            HttpRequestManger.apiService().checkBindDialog(iccid)
        }
    }

    override suspend fun checkBind(cardNum: String): ApiResult<Any> {
        // The card number is sent together with whatever NetUtil.getIpAddresses returns at call
        // time.
        val data = CheckBindReqBean(cardNum, NetUtil.getIpAddresses())
        val gson = Gson()
        val json = gson.toJson(data)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        return executeRequest {
            HttpRequestManger.apiService().checkBind(body)
        }
    }

    override suspend fun bindCard(iccid: String, phoneNumber: String): ApiResult<BindResult> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("iccid", iccid)
        jsonObject.addProperty("tel", phoneNumber)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        // Only a success is rewrapped: its payload becomes the second argument of a BindResult
        // whose first argument is always false. An Error passes through unchanged.
        return when (val res = executeRequest {
            HttpRequestManger.apiService().bindCard(requestBody)
        }) {
            is ApiResult.Success -> {
                ApiResult.Success(BindResult(false, res.data))
            }

            is ApiResult.Error -> {
                res
            }
        }
    }

    override suspend fun checkCRATNDialog(
        iccid: String,
        brand: String,
        phoneModel: String,
        version: String
    ): ApiResult<BindCheckCRATNDialogBean> {
        // These property names are the keys the server receives, so renaming one changes the
        // request format. All four values are sent as JSON strings.
        val jsonObject = JsonObject()
        jsonObject.addProperty("iccid", iccid)
        jsonObject.addProperty("brand", brand)
        jsonObject.addProperty("phoneModel", phoneModel)
        jsonObject.addProperty("version", version)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        return executeRequest {
            HttpRequestManger.apiService().checkCratnDialog(body)
        }
    }
}
