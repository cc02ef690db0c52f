/*
 * Holds the smart network selection state used by the dialogs and the home page. Card info, switch
 * state and the result of a manual card switch each go out on their own unsticky LiveData. Each
 * network call first posts LOADING, then runs in viewModelScope through executeRequest and maps
 * ApiResult to SUCCESS or ERROR. smartNetOn caches the switch value: updateSwitch sets it
 * directly, while toggleSmartNet sets it only after the server accepts the change.
 */
package com.talmefen.app.device.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.DataUiState
import app.mvvm.uistate.ErrorInfo
import com.google.gson.JsonObject
import com.milarix.basemvvm.base.repository.BaseRepository
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.callback.livedata.unsticky.MutableUnStickyLiveData
import com.talmefen.app.device.bean.DeviceCardInfo
import com.talmefen.app.device.bean.DeviceCardItem
import com.talmefen.app.device.repository.deviceGetCardInfo
import com.talmefen.app.device.repository.deviceSwitchNetIccid
import com.talmefen.app.device.repository.deviceUpdateSmartNet
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 智能选网（列表与宫格两个弹窗共用，按宿主页面共享）：设备的卡、手动切卡、智能选网开关。
 * smartNetOn 为智能选网是否开启。状态不粘性：弹窗再次打开时不会收到上一次的结果。
 */
class SmartNetSelectionVm : ViewModel() {
    /** 智能选网开关状态；needSync 为 true 表示只是同步显示（加载卡信息时），false 表示用户切换的结果 */
    data class SwitchState(val pageState: PageState, val smartNetOn: Boolean? = null, val needSync: Boolean? = null)

    /** 首页弹窗检查：选网弹窗显示期间关闭 */
    class HomeDialogCheckManager {
        var checkEnabled = true
            private set
        var checks = 0
            private set

        fun clearCheck() {
            checks = 0
        }

        fun setCheckEnabled(enabled: Boolean) {
            checkEnabled = enabled
        }
    }

    private val repository = BaseRepository()
    var homeDialogCheckManager: HomeDialogCheckManager? = HomeDialogCheckManager()
    var smartNetOn: Boolean? = null
    val cardInfoLiveData = MutableUnStickyLiveData<DataUiState<DeviceCardInfo>>()
    val switchStateLiveData = MutableUnStickyLiveData<SwitchState>()
    val pageStateLiveData = MutableUnStickyLiveData<PageState>()

    /** 实名条件不满足时，弹窗关闭后把设备的卡交给宿主（去实名） */
    var onCardSelected: ((List<DeviceCardItem>?) -> Unit)? = null

    /**
     * Error state built from the result's code and the throwable's message, using an empty string
     * when the message is null.
     */
    private fun error(result: ApiResult.Error) = PageState.ERROR.apply { errorInfo = ErrorInfo(result.code, result.throwable.message ?: "") }

    /**
     * Success state whose errorInfo carries the message to show, with an empty code.
     */
    private fun success(message: String) = PageState.SUCCESS.apply { errorInfo = ErrorInfo("", message) }

    fun loadCardInfo(sn: String) {
        cardInfoLiveData.value = DataUiState(PageState.LOADING)
        viewModelScope.launch {
            cardInfoLiveData.value = when (val result = repository.executeRequest { deviceGetCardInfo(sn) }) {
                is ApiResult.Success -> DataUiState(PageState.SUCCESS, result.data)
                is ApiResult.Error -> DataUiState(error(result))
            }
        }
    }

    /**
     * Touches no server state: it only records the value and publishes it. For example,
     * updateSwitch(true, true) sets smartNetOn to true and posts SwitchState(SUCCESS, true, true).
     */
    fun updateSwitch(on: Boolean, needSync: Boolean) {
        smartNetOn = on
        switchStateLiveData.value = SwitchState(PageState.SUCCESS, on, needSync)
    }

    fun switchCard(sn: String, iccid: String) {
        pageStateLiveData.value = PageState.LOADING
        viewModelScope.launch {
            // Only pageStateLiveData reports this result, and the home page reloads its data when
            // it sees SUCCESS.
            pageStateLiveData.value = when (val result = repository.executeRequest { deviceSwitchNetIccid(sn, iccid) }) {
                is ApiResult.Success -> success("切换成功")
                is ApiResult.Error -> error(result)
            }
        }
    }

    fun toggleSmartNet(sn: String, on: Boolean, needSync: Boolean) {
        // The LOADING state carries neither smartNetOn nor needSync, so observers cannot read the
        // switch value from it.
        switchStateLiveData.value = SwitchState(PageState.LOADING)
        val body = JsonObject().apply {
            addProperty("sn", sn)
            addProperty("smartNetFlag", on)
        }
        viewModelScope.launch {
            val result = repository.executeRequest {
                deviceUpdateSmartNet(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            }
            switchStateLiveData.value = when (result) {
                is ApiResult.Success -> {
                    // smartNetOn changes only on success. On error it keeps its previous value,
                    // and the posted error state has no switch value.
                    smartNetOn = on
                    SwitchState(success(if (on) "智能选网已开启" else "智能选网已关闭"), on, needSync)
                }
                is ApiResult.Error -> SwitchState(error(result))
            }
        }
    }
}
