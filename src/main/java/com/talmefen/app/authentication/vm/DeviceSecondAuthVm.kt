/*
 * Drives the device second-authentication page. Each action runs a repository call in
 * viewModelScope and publishes the outcome to a LiveData that the page reads through the getters.
 * Results are folded into PageState, and error() attaches the code and message of a failure. scan
 * fills the two MAC LiveData from a scanned label, separately from the network calls.
 */
package com.talmefen.app.authentication.vm

import android.app.Activity
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.DataUiState
import app.mvvm.uistate.ErrorInfo
import com.maning.mlkitscanner.scan.MNScanManager
import com.maning.mlkitscanner.scan.model.MNScanConfig
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.authentication.bean.MacResultVO
import com.talmefen.app.authentication.bean.SendWirelessAuthCodeDTO
import com.talmefen.app.authentication.bean.WirelessCommitDTO
import com.talmefen.app.authentication.repository.DeviceSecondAuthRepository
import kotlinx.coroutines.launch

/** 设备二次实名：查询已登记的 MAC、扫码填 MAC、发验证码（得到凭证）、提交认证 */
class DeviceSecondAuthVm : ViewModel() {
    private val repository = DeviceSecondAuthRepository()
    private val phone = ObservableField<String>()
    val countdown = ObservableBoolean(false)
    val countdownString = ObservableField("60秒后")
    private val macAddressData = MutableLiveData<String?>()
    private val terminalMacAddressData = MutableLiveData<String?>()
    private val macResultData = MutableLiveData<DataUiState<MacResultVO>>()
    private val sendCodeData = MutableLiveData<DataUiState<String>>()
    private val commitData = MutableLiveData<PageState>()

    fun getPhone() = phone
    fun getMacAddressData(): LiveData<String?> = macAddressData
    fun getTerminalMacAddressData(): LiveData<String?> = terminalMacAddressData
    fun getMacResultData(): LiveData<DataUiState<MacResultVO>> = macResultData
    fun getSendCodeData(): LiveData<DataUiState<String>> = sendCodeData
    fun getCommitData(): LiveData<PageState> = commitData

    /**
     * Writes errorInfo onto the shared ERROR constant and returns it, so the latest error replaces
     * the message for every holder of ERROR.
     */
    private fun error(result: ApiResult.Error) = PageState.ERROR.apply { errorInfo = ErrorInfo(result.code, result.throwable.message ?: "") }

    fun queryMacInfo(iccidOrSn: String, device: Boolean) {
        viewModelScope.launch {
            // Unlike sendAuthCode and commit, this query publishes no LOADING state first.
            macResultData.value = when (val result = repository.getMacByIccidOrSn(iccidOrSn, device)) {
                is ApiResult.Success -> DataUiState(PageState.SUCCESS, result.data)
                is ApiResult.Error -> DataUiState(error(result))
            }
        }
    }

    fun sendAuthCode(dto: SendWirelessAuthCodeDTO) {
        // Set synchronously before launching, so observers see LOADING before the result.
        sendCodeData.value = DataUiState(PageState.LOADING)
        viewModelScope.launch {
            // A blank credential counts as EMPTY rather than SUCCESS. For example, "  " gives
            // EMPTY, while "abc" gives SUCCESS with "abc".
            sendCodeData.value = when (val result = repository.sendSmsCode(dto)) {
                is ApiResult.Success -> if (result.data.isNullOrBlank()) DataUiState(PageState.EMPTY) else DataUiState(PageState.SUCCESS, result.data)
                is ApiResult.Error -> DataUiState(error(result))
            }
        }
    }

    fun commit(dto: WirelessCommitDTO) {
        commitData.value = PageState.LOADING
        viewModelScope.launch {
            // The success payload is dropped; only the state is published.
            commitData.value = when (val result = repository.commit(dto)) {
                is ApiResult.Success -> PageState.SUCCESS
                is ApiResult.Error -> error(result)
            }
        }
    }

    /** 跳过：不提交当前卡 */
    fun skip() {
        // Publishes EMPTY with no network call, which sets a skip apart from SUCCESS.
        commitData.value = PageState.EMPTY
    }

    /** 扫设备标签：其中第一个 MAC 地址为设备 MAC，第二个为联网终端 MAC */
    fun scan(activity: Activity) {
        MNScanManager.startScan(activity, MNScanConfig.Builder().isShowBeep(false).builder()) { resultCode, data ->
            val text = data?.getStringArrayListExtra(MNScanManager.INTENT_KEY_RESULT_SUCCESS)?.firstOrNull()
            // A cancelled or failed scan leaves both MAC values unchanged.
            if (resultCode != MNScanManager.RESULT_SUCCESS || text == null) return@startScan
            // Matches six hex pairs, each followed by a colon or hyphen except the last, then
            // uppercases them. For example, "aa:bb:cc:dd:ee:ff x 11-22-33-44-55-66" gives
            // AA:BB:CC:DD:EE:FF and then 11-22-33-44-55-66, each keeping its separators.
            val macs = Regex("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}").findAll(text).map { it.value.uppercase() }.toList()
            // A label with only one MAC updates the device MAC, and the terminal MAC keeps its
            // previous value.
            macs.getOrNull(0)?.let { macAddressData.value = it }
            macs.getOrNull(1)?.let { terminalMacAddressData.value = it }
        }
    }
}
