/*
 * Loads the Mine page config rows, choosing the V2 or the older endpoint by an app flag, and fills
 * one LiveData per row in a fixed order. The device-change row is hidden first. It is shown again,
 * with its device data, only after a second request succeeds for a card in device mode.
 * loadFinished fires after either outcome of the first request, and logout clears the token and
 * then posts loggedOut.
 */
package com.talmefen.app.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import com.talmefen.app.base.network.AppData
import com.talmefen.app.device.repository.queryMyCenterCardConfig
import com.talmefen.app.device.repository.queryMyCenterCardConfigList
import com.talmefen.app.device.repository.queryMyCenterCardConfigListV2
import com.talmefen.app.personal.bean.DescBean
import com.talmefen.app.splash.source.TokenRepository
import com.talmefen.app.utils.ToastUtils
import config.AppConfig
import kotlinx.coroutines.launch

/** “我的”页：各功能行（是否显示、文字）由服务端配置，另有用户名与消息数 */
class PersonalViewModel : BaseViewModel() {
    val helpDesc = MutableLiveData<DescBean>()
    val messageDesc = MutableLiveData<DescBean>()
    val aboutDesc = MutableLiveData<DescBean>()
    val shareDesc = MutableLiveData<DescBean>()
    val otherDesc = MutableLiveData<DescBean>()
    val feedbackDesc = MutableLiveData<DescBean>()
    val setting6Desc = MutableLiveData<DescBean>()
    val about2Desc = MutableLiveData<DescBean>()
    val profileDesc = MutableLiveData<DescBean>()
    val logoutDesc = MutableLiveData<DescBean>()
    val deviceChangeDesc = MutableLiveData<DescBean>()
    val setting2Desc = MutableLiveData<DescBean>()
    val settingDesc = MutableLiveData<DescBean>()
    val setting3Desc = MutableLiveData<DescBean>()
    val serviceDesc = MutableLiveData<DescBean>()
    val profileName = MutableLiveData<String>()
    val messageCount = MutableLiveData<Int>()

    /** 一次加载结束（成功或失败），下拉刷新据此收起 */
    val loadFinished = MutableLiveData<Boolean>()
    val loggedOut = MutableLiveData<Boolean>()

    /** 配置列表按此顺序对应各行 */
    private val rows = listOf(helpDesc, messageDesc, aboutDesc, shareDesc, otherDesc, feedbackDesc, setting6Desc,
        about2Desc, profileDesc, logoutDesc, deviceChangeDesc, setting2Desc, settingDesc, setting3Desc, serviceDesc)

    fun loadData() {
        // Sets the name from the stored mobile number before the request, so the name shows even
        // if config loading fails.
        profileName.value = AppData.instance.mobile
        request({
            if (AppConfig.NEW_OPERATIONAL_CONFIGURATION) queryMyCenterCardConfigListV2() else queryMyCenterCardConfigList()
        }, { list ->
            rows.forEachIndexed { i, row -> row.value = list?.getOrNull(i) ?: DescBean() }
            // 换设备一行只对设备卡显示，并带上该设备的换机信息
            val device = deviceChangeDesc.value!!
            // The row stays hidden until loadDeviceChange returns a bean, so it is never shown
            // without data to pass on click.
            deviceChangeDesc.value = device.copy(show = false)
            if (device.show && AppData.instance.isDeviceMode()) loadDeviceChange(device)
            loadFinished.value = true
        }, {
            ToastUtils.showToast(it.errorMsg)
            loadFinished.value = true
        })
    }

    private fun loadDeviceChange(row: DescBean) {
        request({ queryMyCenterCardConfig(AppData.instance.iccid) }, {
            // Shows the row only when the server returned a bean, and keeps the desc from the
            // config row.
            deviceChangeDesc.value = row.copy(show = it != null, deviceChangeFunBean = it)
        })
    }

    /** 退出登录：通知服务端后清除本地 token */
    fun logout() {
        viewModelScope.launch {
            // The token is cleared and loggedOut is posted only after this server call returns.
            TokenRepository().logout()
            AppData.instance.token = ""
            loggedOut.value = true
        }
    }
}
