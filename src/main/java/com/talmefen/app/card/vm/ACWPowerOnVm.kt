/*
 * Runs a device power-on screen's three flows: loading an empty-device config, saving a click
 * record, and a multi-step card-writing sequence. Each flow publishes its outcome to its own
 * unsticky LiveData for the view to observe. All requests run in viewModelScope coroutines through
 * one ACWRepository, and any failure becomes an ERROR PageState carrying the result's code and
 * throwable message. writeCard chains a pre-write check, a call-info query, a location lookup, a
 * record save and a card write, and stops at the first error or as soon as the detail page should
 * open, which it signals with SUCCESS.
 */
package com.talmefen.app.card.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.talmefen.app.R
import com.talmefen.app.card.bean.EmptyDeviceInfoConfigBean
import com.talmefen.app.card.repository.ACWRepository
import com.talmefen.app.location.LocationError
import com.talmefen.app.location.LocationManager
import com.talmefen.app.utils.ColorUtils
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.base.uistate.PageState.EMPTY
import com.milarix.basemvvm.base.uistate.PageState.ERROR
import com.milarix.basemvvm.base.uistate.PageState.LOADING
import com.milarix.basemvvm.base.uistate.PageState.SUCCESS
import com.milarix.basemvvm.callback.livedata.unsticky.MutableUnStickyLiveData
import com.milarix.basemvvm.callback.livedata.unsticky.UnStickyLiveData
import kotlinx.coroutines.launch
import app.mvvm.result.ApiResult
import app.mvvm.uistate.DataUiState
import app.mvvm.uistate.ErrorInfo

class ACWPowerOnVm : ViewModel() {
    private val _infoUiState =
        MutableUnStickyLiveData<DataUiState<EmptyDeviceInfoConfigBean>>(DataUiState())
    val infoUiState: UnStickyLiveData<DataUiState<EmptyDeviceInfoConfigBean>> = _infoUiState

    /**
     * Starts as SUCCESS rather than LOADING; save() switches it to LOADING only when a request
     * begins.
     */
    private val _saveUiState = MutableUnStickyLiveData<PageState>(SUCCESS)
    val saveUiState: UnStickyLiveData<PageState> = _saveUiState

    /**
     * Starts as EMPTY; writeCard sets SUCCESS when the write-detail page should open, ERROR when
     * any step fails, and LOADING only during the save-and-write stage.
     */
    private val _writtenCardUiState = MutableUnStickyLiveData<PageState>(EMPTY)
    val writtenCardUiState: UnStickyLiveData<PageState> = _writtenCardUiState

    private val repository = ACWRepository()
    /**
     * Updated only when writeCard's pre-write request succeeds; an error or any other result
     * leaves the value from the previous call.
     */
    var mPreWrittenCardFlag = false

    fun getInfo() {
        viewModelScope.launch {
            // Results that are neither Success nor Error fall into the empty branch, so the state
            // keeps its last value.
            when (val result = repository.getEmptyDeviceInfoConfig()) {
                is ApiResult.Success -> {
                    // 成功
                    _infoUiState.value = DataUiState(SUCCESS, result.data)
                }

                is ApiResult.Error -> {
                    // 失败
                    val state = ERROR.apply {
                        // A missing throwable message becomes an empty string, so ErrorInfo always
                        // receives non-null text.
                        errorInfo = ErrorInfo(result.code, result.throwable.message ?: "")
                    }
                    _infoUiState.value  = DataUiState(state)
                }

                else -> {
                }
            }
        }


    }

    fun save(sn: String) {
        // Set synchronously before the coroutine starts, so observers see LOADING before the
        // request is sent.
        _saveUiState.value = LOADING
        viewModelScope.launch {
            // Unlike the save inside writeCard, this call passes no province and the flag "1".
            when (val result = repository.deviceSaveClickRecord(sn, null, "1")) {
                is ApiResult.Success -> {
                    // 成功
                   _saveUiState.value = SUCCESS
                }

                is ApiResult.Error -> {
                    // 失败
                    val state = ERROR.apply {
                        errorInfo = ErrorInfo(result.code, result.throwable.message ?: "")
                    }
                    _saveUiState.value  = state
                }

                else -> {
                }
            }
        }

    }

    fun writeCard( activity: Activity,sn: String) {
        viewModelScope.launch {
            // 预先写卡
            when (val preWriteCard = repository.preWriteCard(sn)) {
                is ApiResult.Success -> {
                    // Null data and preWrite() returning false both leave the flag false, because
                    // null == true evaluates to false.
                    mPreWrittenCardFlag = preWriteCard.data?.preWrite() == true
                }

                is ApiResult.Error -> {
                    // 失败
                    val state = ERROR.apply {
                        errorInfo = ErrorInfo(preWriteCard.code, preWriteCard.throwable.message ?: "")
                    }
                    _writtenCardUiState.value  = state
                    return@launch
                }

                else -> {
                }
            }
            //不是预写卡
            if(!mPreWrittenCardFlag){
                // 查询写卡并且被呼状态位
                when (val callInfoState = repository.getWriteCardCallInfoByApp(sn)) {
                    is ApiResult.Success -> {
                        // 如果存在写卡并且被呼的状态位，跳转到写卡详情页面
                        if (callInfoState.data == true) {
                            _writtenCardUiState.value = SUCCESS
                            return@launch
                        }
                    }

                    is ApiResult.Error -> {
                        // 失败
                        val state = ERROR.apply {
                            // An error here stops the flow before any location request or record
                            // save happens.
                            errorInfo = ErrorInfo(callInfoState.code, callInfoState.throwable.message ?: "")
                        }
                        _writtenCardUiState.value  = state
                        return@launch
                    }

                    else -> {
                    }
                }
            }
            // 预写卡，跳转到写卡详情页面
            if (mPreWrittenCardFlag) {
                _writtenCardUiState.value = SUCCESS
                return@launch
            }
            val locationClientOption = LocationClientOption()
            // An address is requested so that the returned BDLocation can carry a province, which
            // the save step needs.
            locationClientOption.isNeedAddress = true
            when (val result = LocationManager.requestLocation(
                activity,
                locationClientOption,
                "为了给您提供更好的网络服务，请您同意位置请求权限",
                true
            )) {
                is ApiResult.Success -> {
                    // 成功
                    val bdLocation = result.data as BDLocation?
                    val province = bdLocation?.province
                    // A missing or blank province is reported with code "-100", and the flow stops
                    // before any record is saved.
                    if(province.isNullOrBlank()){
                        val state = ERROR.apply {
                            errorInfo = ErrorInfo("-100", "定位获取省份为空")
                        }
                        _writtenCardUiState.value  = state
                        return@launch
                    }
                    //保存记录并附带省份信息
                    _writtenCardUiState.value = LOADING
                    // Only Error stops the flow here; a Success or any other result continues to
                    // the card write.
                    when(val saveResult = repository.deviceSaveClickRecord(sn, province, "0")){
                        is ApiResult.Error -> {
                            // 失败
                            val state = ERROR.apply {
                                errorInfo = ErrorInfo(saveResult.code, saveResult.throwable.message ?: "")
                            }
                            _writtenCardUiState.value  = state
                            return@launch
                        }
                        else -> {}
                    }
                    //保存成功后接口写卡
                    val writeResult = repository.writeDeviceCard(sn)
                    // Only an Error result counts as a failed write; every other result leads to
                    // SUCCESS.
                    if (writeResult is ApiResult.Error) {
                        _writtenCardUiState.value = ERROR.apply {
                            errorInfo = ErrorInfo(writeResult.code, writeResult.throwable.message ?: "")
                        }
                        return@launch
                    }
                    //跳转到写卡详情页面
                    _writtenCardUiState.value = SUCCESS
                }

                is ApiResult.Error -> {
                    val message = result.throwable.message ?: ""
                    val state = ERROR.apply {
                        // A permission failure shows a localized tip in place of the throwable's
                        // message, while other error codes keep that message.
                        errorInfo = ErrorInfo(result.code, if (result.code == LocationError.PERMISSION.code)
                            ColorUtils.getString(R.string.app_main_open_location_tip) else message)
                    }
                    _writtenCardUiState.value  = state
                }

                else -> {
                }
            }
        }
    }
}
