/*
 * Wraps four server calls for a wireless authentication flow: a MAC lookup by ICCID or serial
 * number, the list of ICCIDs still needing authentication with a tip, sending an SMS code, and
 * committing the verification. The send and commit calls copy DTO fields into a Gson JsonObject
 * and post it as a JSON body. The two lookups pass their arguments straight to the service. Every
 * call runs through the inherited executeRequest, so callers always get an ApiResult back.
 */
package com.talmefen.app.authentication.repository

import com.google.gson.JsonObject
import com.talmefen.app.authentication.bean.CardWirelessAuthedListResultVO
import com.talmefen.app.authentication.bean.MacResultVO
import com.talmefen.app.authentication.bean.SendWirelessAuthCodeDTO
import com.talmefen.app.authentication.bean.WirelessCommitDTO
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

class DeviceSecondAuthRepository : BaseRepository() {

    suspend fun commit(dto: WirelessCommitDTO): ApiResult<Any> {

        // Gson's addProperty turns a null value into JSON null, so an unset DTO field is still
        // sent under its key instead of being left out.
        val json = JsonObject().apply {
            addProperty("certificate", dto.certificate)
            addProperty("verifyCode", dto.verifyCode)
            addProperty("iccidOrSn", dto.iccidOrSn)
            addProperty("mac", dto.mac)
            addProperty("terminalMac", dto.terminalMac)
            addProperty("device", dto.device)
            addProperty("authIccid", dto.authIccid)
        }

        val jsonString = json.toString()

        // The media type names no charset, so OkHttp encodes the JSON string as UTF-8.
        val body = RequestBody.create(MediaType.parse("application/json"), jsonString)

        return executeRequest({
            HttpRequestManger.apiService.commit(body)
        })
    }

    /**
     * Both arguments go to the service unchanged, with no check for a blank identifier.
     */
    suspend fun getMacByIccidOrSn(iccidOrSn: String, device: Boolean): ApiResult<MacResultVO> {
        return executeRequest({
            HttpRequestManger.apiService.getMacByIccidOrSn(iccidOrSn, device)
        })
    }

    suspend fun getNeedAuthedIccidListAndTip(
        iccidOrSn: String,
        device: Boolean
    ): ApiResult<CardWirelessAuthedListResultVO> {
        return executeRequest({
            HttpRequestManger.apiService.getNeedAuthedIccidListAndTip(
                iccidOrSn,
                device
            )
        })
    }

    suspend fun sendSmsCode(dto: SendWirelessAuthCodeDTO): ApiResult<String> {

        // Only these four keys are sent, and the card is sent as iccid, whereas commit sends
        // authIccid.
        val json = JsonObject().apply {
            addProperty("mac", dto.mac)
            addProperty("terminalMac", dto.terminalMac)
            addProperty("phoneNum", dto.phoneNum)
            addProperty("iccid", dto.iccid)
        }

        val jsonString = json.toString()

        val body = RequestBody.create(MediaType.parse("application/json"), jsonString)

        return executeRequest({
            HttpRequestManger.apiService.sendSmsCode(body)
        })
    }
}
