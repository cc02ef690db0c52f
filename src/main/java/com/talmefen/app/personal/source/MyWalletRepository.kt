/*
 * Reads wallet data (balances, pre-card money, user info) and runs the recharge check and balance
 * transfer through the app's API service, wrapping each call in executeRequest so callers get an
 * ApiResult instead of exceptions. The device-mode flag in AppData picks the endpoints. In device
 * mode, balance is fetched by SN and converted to CardBalanceBean. Otherwise it is fetched by
 * ICCID.
 */
package com.talmefen.app.personal.source

import app.mvvm.result.ApiResult
import com.google.gson.JsonObject
import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.helper.ConvertHelper
import com.talmefen.app.personal.bean.CardBalanceBean
import com.talmefen.app.personal.bean.CheckBean
import com.talmefen.app.personal.bean.DeviceBalanceBean
import com.talmefen.app.personal.bean.PreCardMoneyBean
import com.talmefen.app.personal.bean.UserInfoBean
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody

class MyWalletRepository: BaseRepository() {

    suspend fun getBalanceInfo(iccidOrSn: String): ApiResult<CardBalanceBean> {

        // The mode is read on every call, so a mode change takes effect on the next request
        // without rebuilding the repository.
        val isSnModel = AppData.instance.isDeviceMode()

        //非sn模式时通过iccid获取，否则通过sn号获取
        if (!isSnModel) {
            return  getCardBalanceInfo(iccidOrSn)
        } else {
            //1、通过sn进行余额查询
            val deviceBalanceInfo = getDeviceBalanceInfo(iccidOrSn)
            //2、转换为CardBalanceBean
            when(deviceBalanceInfo) {
                is ApiResult.Success -> {
                    val deviceBalance = deviceBalanceInfo.data
                    // Only the success case is converted, so the caller sees one balance type
                    // whichever mode was used.
                    val cardBalanceBean = ConvertHelper.toCardBalanceBean(deviceBalance)
                    return  ApiResult.Success(cardBalanceBean)
                }

                is ApiResult.Error -> {
                // The device endpoint's error is returned unchanged, with no conversion or retry
                // through the ICCID endpoint.
                return  deviceBalanceInfo
            }
            }
        }
    }

    //通过卡号查询卡的余额
    private suspend fun getCardBalanceInfo(iccid: String): ApiResult<CardBalanceBean> {
        return executeRequest {
            HttpRequestManger.apiService().getCardBalance(iccid)
        }
    }

    //通过设备号查询卡的余额
    private suspend fun getDeviceBalanceInfo(sn: String): ApiResult<DeviceBalanceBean> {
        return executeRequest {
            HttpRequestManger.apiService().getDeviceBalance(sn)
        }
    }

    suspend fun getPreCardMoney(iccid: String): ApiResult<PreCardMoneyBean> {
        return executeRequest {
            HttpRequestManger.apiService().getPreCardMoney(iccid)
        }
    }

    // 获取用户信息
    suspend fun getUserInfo(mobile: String): ApiResult<UserInfoBean> {
        return executeRequest {
            HttpRequestManger.apiService().getUserInfo(mobile)
        }
    }

    // 充值前校验
    suspend fun rechargeCheck(iccid: String): ApiResult<CheckBean> {
        // The mode decides between checkRecharge and checkRechargeFallback. Both get the same
        // ICCID and the fixed second argument 1.
        return if(AppData.instance.isDeviceMode()) {
            executeRequest {
                HttpRequestManger.apiService().checkRecharge(iccid, 1)
            }
        }else {
            executeRequest {
                HttpRequestManger.apiService().checkRechargeFallback(iccid, 1)
            }
        }
    }

    // 充值转账
    suspend fun transferBalance(iccid: String, phone: String): ApiResult<Any> {

        // Builds the JSON by hand, so iccid "A" and phone "B" serialize to
        // {"iccid":"A","phone":"B"}.
        val requestObject = JsonObject()

        requestObject.addProperty("iccid", iccid)
        requestObject.addProperty("phone", phone)

        // OkHttp encodes the string as UTF-8 because the media type names no charset.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            requestObject.toString()
        )
        return executeRequest {
            HttpRequestManger.apiService().transferBalance(body)
        }
    }
}
