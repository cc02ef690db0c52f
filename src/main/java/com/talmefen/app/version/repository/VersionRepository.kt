/*
 * Fetches app update information and returns it as VersionData. getVersion chooses between two
 * server flows using AppConfig.NEW_OPERATIONAL_CONFIGURATION. The older flow fetches the latest
 * android version and compares its versionCode with the installed one. The newer flow sends the
 * installed version name and treats any returned record as an update. When an update is found,
 * getMarketConfig is then called and its strategy is attached. Request errors come back as
 * VersionData carrying the error message.
 */
package com.talmefen.app.version.repository

import android.text.TextUtils
import com.talmefen.app.R
import com.talmefen.app.base.MyApplication
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.utils.AppUtils
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.version.bean.UpdateStrategyBean
import com.talmefen.app.version.bean.VersionData
import com.milarix.basemvvm.base.repository.BaseRepository
import config.AppConfig
import app.mvvm.result.ApiResult

class VersionRepository: BaseRepository() {
    suspend fun getMarketConfig(): UpdateStrategyBean {
        val res = executeRequest {
            HttpRequestManger.apiService().getMarketConfig()
        }
        // An error result or a null body both fall back to a default UpdateStrategyBean, so the
        // caller still receives a bean.
        return when (res) {
            is ApiResult.Success -> res.data ?: UpdateStrategyBean()
            else -> {
                UpdateStrategyBean()
            }
        }
    }

    suspend fun getVersion(): VersionData {
        if (!AppConfig.NEW_OPERATIONAL_CONFIGURATION) {
            val res = executeRequest {
                HttpRequestManger.apiService().getLatestVersion("android")
            }
            return when (res){
                is ApiResult.Success -> {
                    var bean = res.data ?: return VersionData(false, false, "", "", "", UpdateStrategyBean())
                    //小于等于版本
                    if (!(bean.versionCode.toDouble() > AppUtils.getVersionCode(MyApplication.context)))
                        return VersionData(false, false, "", "", ColorUtils.getString(R.string.app_main_already_the_latest_version), UpdateStrategyBean())

                    // The market config is a second request, made only once an update is
                    // confirmed.
                    val marketBean = getMarketConfig()
                    val updateContent = bean.updateContent?: ""
                    val url = bean.updateUrl ?: ""
                    return VersionData(true, bean.forceUpdateFlag, url, updateContent, "", marketBean)
                }
                is ApiResult.Error -> {
                    return VersionData(false, false, "", "", res.throwable.message ?: "", UpdateStrategyBean())
                }
            }
        } else {
            val versionName = AppUtils.getVersionName(MyApplication.context)
            // An empty local version name returns before any request is sent.
            if (TextUtils.isEmpty(versionName)) return VersionData(false, false, "", "", "获取本地版本号失败", UpdateStrategyBean())
            val res = executeRequest {
                HttpRequestManger.apiService().getVersionByName(versionName)
            }
            when (res){
                is ApiResult.Success -> {
                    // Here a null body means no newer version and reports the latest-version
                    // message, whereas the older flow returns an empty message.
                    var bean = res.data ?: return VersionData(false, false, "", "", ColorUtils.getString(R.string.app_main_already_the_latest_version), UpdateStrategyBean())

                    val marketBean = getMarketConfig()
                    val updateContent = bean.updateContent?: ""
                    val url = bean.updateUrl ?: ""
                    return VersionData(true, bean.forceUpdateFlag, url, updateContent, "", marketBean)
                }
                is ApiResult.Error -> {
                    return VersionData(false, false, "", "", res.throwable.message?: "", UpdateStrategyBean())
                }
            }
        }
    }
}
