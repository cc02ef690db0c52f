/*
 * Province selection before card writing. loadAreas requests a location with address details and
 * posts its province to provinceName for the page to prefill. submit records the device and the
 * chosen province through the repository. It reports LOADING, then SUCCESS or ERROR, on pageState.
 */
package com.talmefen.app.card.vm

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.card.repository.ACWRepository
import com.talmefen.app.location.LocationManager
import kotlinx.coroutines.launch

/** 写卡前选省份：定位得到的省份预填，提交时把省份记到设备上 */
class ACWLocationAcquisitionVm : ViewModel() {
    private val repository = ACWRepository()
    private val _pageState = MutableLiveData<PageState>()
    val pageState: LiveData<PageState> = _pageState
    private val _provinceName = MutableLiveData<String>()
    val provinceName: LiveData<String> = _provinceName

    /** 定位失败或无权限时不预填，用户自己选 */
    fun loadAreas(activity: Activity) {
        viewModelScope.launch {
            // The address is requested because the province is read from the location's address
            // fields.
            val option = LocationClientOption().apply { isNeedAddress = true }
            val result = LocationManager.requestLocation(activity, option, "为了给您提供更好的网络服务，请您同意位置请求权限", false)
            // A non-success result or a missing province gives null. A null or blank province
            // leaves provinceName unchanged.
            val province = ((result as? ApiResult.Success)?.data as BDLocation?)?.province
            if (!province.isNullOrBlank()) _provinceName.value = province
        }
    }

    fun submit(sn: String, province: String) {
        // LOADING is set synchronously before the launch, so the page sees it immediately.
        _pageState.value = PageState.LOADING
        viewModelScope.launch {
            // On error, the result code and the throwable's message are carried, or an empty
            // message when there is none.
            _pageState.value = when (val result = repository.deviceSaveClickRecord(sn, province, "0")) {
                is ApiResult.Success -> PageState.SUCCESS
                is ApiResult.Error -> PageState.ERROR.apply { errorInfo = ErrorInfo(result.code, result.throwable.message ?: "") }
            }
        }
    }
}
