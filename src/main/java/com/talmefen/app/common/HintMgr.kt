/*
 * Caches the card and device home-page hints, fetching each from HintRepository with the key
 * "CARD" or "DEVICE" on first use. A successful fetch is kept for later calls. A failed fetch
 * stores nothing and returns an empty string, so the next call tries again.
 */
package com.talmefen.app.common

import android.text.TextUtils
import app.mvvm.result.ApiResult
import com.talmefen.app.repository.HintRepository

object HintMgr  {
    private val repository = HintRepository()
    private var cardHomePageHint : String? = null
    private var deviceHomePageHint : String? = null


    suspend fun getCardHomePageHint() : String{
        // An empty cached hint counts as missing and is fetched again.
        if(!TextUtils.isEmpty(cardHomePageHint)){
            return cardHomePageHint?: ""
        }
        val result = repository.fetchHint("CARD")
        if(result is ApiResult.Success){
            cardHomePageHint = result.data
        }
        return cardHomePageHint?: ""
    }

    suspend fun getDeviceHomePageHint() : String{
        if(!TextUtils.isEmpty(deviceHomePageHint)){
            return deviceHomePageHint?: ""
        }
        val result = repository.fetchHint("DEVICE")
        if(result is ApiResult.Success){
            deviceHomePageHint = result.data
        }
        return deviceHomePageHint?: ""
    }

    /**
     * @param device true 设备主页 false 卡主页
     */
    suspend fun getHomePageHint(device : Boolean) : String{
        // true selects the device hint, false selects the card hint.
        if(device){
            return getDeviceHomePageHint()
        }else{
            return getCardHomePageHint()
        }
    }
}
