/*
 * Submits a device swap and reports it as a page state. LOADING is set synchronously, then the
 * request runs in viewModelScope, and its result maps to SUCCESS or ERROR on the same LiveData.
 */
package com.talmefen.app.device.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import com.milarix.basemvvm.base.repository.BaseRepository
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.device.repository.updateChangeInfo
import kotlinx.coroutines.launch

/** 换绑设备：原设备 SN、新设备 SN 与换设备订单号提交给服务端 */
class ChangeDeviceVm : ViewModel() {
    private val repository = BaseRepository()
    private val pageState = MutableLiveData<PageState>()

    fun pageState(): LiveData<PageState> = pageState

    fun changeDevice(oldSn: String, newSn: String, orderNo: String) {
        pageState.value = PageState.LOADING
        viewModelScope.launch {
            // An error carries its code and the throwable's message, or an empty string when that
            // message is null. The request is cancelled along with viewModelScope when the view
            // model is cleared.
            pageState.value = when (val result = repository.executeRequest { updateChangeInfo(oldSn, newSn, orderNo) }) {
                is ApiResult.Success -> PageState.SUCCESS
                is ApiResult.Error -> PageState.ERROR.apply { errorInfo = ErrorInfo(result.code, result.throwable.message ?: "") }
            }
        }
    }
}
