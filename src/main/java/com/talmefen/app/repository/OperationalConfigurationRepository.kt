/*
 * Fetches the money list for an iccid from one of four API calls: `getMoneyList` picks the device
 * or card path from the current mode, and each path picks the new or older endpoint from
 * `AppConfig.NEW_OPERATIONAL_CONFIGURATION`, wrapping the call in `executeRequest` to yield an
 * `ApiResult`.
 */
package com.talmefen.app.repository

import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.personal.bean.MoneyListBean
import com.milarix.basemvvm.base.repository.BaseRepository
import config.AppConfig
import app.mvvm.result.ApiResult

class OperationalConfigurationRepository : BaseRepository() {

    /**
     * Card path, where the config flag chooses `cardMoneyListNew` over `cardMoneyList`, passing
     * the same iccid either way.
     */
    private suspend fun getCardMoneyList(iccid: String): ApiResult<MutableList<MoneyListBean>?> {
        return if (AppConfig.NEW_OPERATIONAL_CONFIGURATION) {
            executeRequest {
                HttpRequestManger.apiService()
                    .cardMoneyListNew(iccid)
            }
        } else {
            executeRequest {
                HttpRequestManger.apiService()
                    .cardMoneyList(iccid)
            }
        }
    }

    /**
     * Device path, which makes the same flag choice between `deviceMoneyListNew` and
     * `deviceMoneyList`.
     */
    private suspend fun getDeviceMoneyList(iccid: String): ApiResult<MutableList<MoneyListBean>?> {
        return if (AppConfig.NEW_OPERATIONAL_CONFIGURATION) {
            executeRequest {
                HttpRequestManger.apiService()
                    .deviceMoneyListNew(iccid)
            }
        } else {
            executeRequest {
                HttpRequestManger.apiService()
                    .deviceMoneyList(iccid)
            }
        }
    }

    /** Loads the money list from the device or the card endpoints, depending on the current mode. */
    suspend fun getMoneyList(iccid: String): ApiResult<MutableList<MoneyListBean>?> {
        // The mode is read on every call, so a mode change takes effect from the next request.
        return if (AppData.instance.isDeviceMode()) {
            getDeviceMoneyList(iccid)
        } else {
            getCardMoneyList(iccid)
        }
    }
}
