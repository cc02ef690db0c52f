/*
 * Sends popup exposure, save and close requests and a private-domain save through the shared API
 * service. Each request is keyed by the phone number from AppData and runs through
 * BaseRepository.executeRequest.
 */
package com.talmefen.app.home.source

import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.repository.BaseRepository

class PrivateDomainImageDialogRepository : BaseRepository() {
    suspend fun popupExposure() = AppData.instance().phoneNum().let { phoneNum ->
        executeRequest({
            HttpRequestManger.apiService().popupExposure(phoneNum)
        })
    }

    suspend fun popupSave() = AppData.instance().phoneNum().let { phoneNum ->
        executeRequest({
            HttpRequestManger.apiService().popupSave(phoneNum)
        })
    }

    suspend fun popupClose() = AppData.instance().phoneNum().let { phoneNum ->
        executeRequest({
            HttpRequestManger.apiService().popupClose(phoneNum)
        })
    }

    /**
     * Unlike the three popup calls, the phone number is read inside the block passed to
     * executeRequest rather than before it.
     */
    suspend fun privateDomainSave() = executeRequest({
        HttpRequestManger.apiService().privateDomainSave(AppData.instance().phoneNum())
    })
}
