/*
 * Wraps device-card server calls so each runs through the base repository's executeRequest and
 * returns its result type. Four calls pass the serial number straight to the API service and one
 * takes no arguments. deviceSaveClickRecord instead builds a JSON object, turns it into a request
 * body, and posts that.
 */
package com.talmefen.app.card.repository

import android.text.TextUtils
import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

class ACWRepository: BaseRepository() {
    suspend fun acwCheckBind(sn: String) = executeRequest { HttpRequestManger.apiService().acwCheckBind(sn) }

    suspend fun deviceSaveClickRecord(
        sn: String, deviceProvince: String?, batteryClickSign: String
    ): ApiResult<Any> {
        val jsonRequest = JsonObject().apply {
            addProperty("sn", sn)
            // The province is only sent when it is known
            if (!TextUtils.isEmpty(deviceProvince)) {
                addProperty("deviceProvince", deviceProvince)
            }
            addProperty("batteryClickSign", batteryClickSign)
        }
        // The JSON is serialized to text and sent with an application/json content type.
        val body = RequestBody.create(
            MediaType.parse("application/json"), jsonRequest.toString()
        )
        return executeRequest { HttpRequestManger.apiService().saveDeviceClickRecord(body) }
    }

    /**
     * Unlike the other calls, this one is not tied to a device serial number.
     */
    suspend fun getEmptyDeviceInfoConfig() = executeRequest {
        HttpRequestManger.apiService().getEmptyDeviceInfoConfig()
    }

    suspend fun getWriteCardCallInfoByApp(sn: String) = executeRequest {
        HttpRequestManger.apiService().getWriteCardCallInfoByApp(sn)
    }

    suspend fun preWriteCard(sn: String) = executeRequest {
        HttpRequestManger.apiService().preWriteCard(sn)
    }

    suspend fun writeDeviceCard(sn: String) = executeRequest {
        HttpRequestManger.apiService().writeDeviceCard(sn)
    }

}
