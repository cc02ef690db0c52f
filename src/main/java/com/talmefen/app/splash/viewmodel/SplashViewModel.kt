/*
 * Drives the splash screen in two independent steps. loadData picks the domain line and then
 * fetches version info, while fetch checks the stored login by refreshing the token. Results go
 * out through LiveData for the screen to observe.
 */
package com.talmefen.app.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.base.network.AppData
import com.talmefen.app.common.DomainNameManager
import com.talmefen.app.splash.source.TokenRepository
import com.talmefen.app.version.bean.VersionData
import com.talmefen.app.version.repository.VersionRepository
import kotlinx.coroutines.launch

/** 启动页：选线路、检查版本，再用本地 token 校验登录 */
class SplashViewModel : ViewModel() {
    data class UiState(val pageState: PageState)

    val uiState = MutableLiveData<UiState>()
    val versionData = MutableLiveData<VersionData>()
    val loadingState = MutableLiveData<Boolean?>()

    fun loadData() {
        viewModelScope.launch {
            loadingState.value = true
            // Both steps run in sequence in one coroutine, so the version request starts only
            // after the line check finishes, and loadingState is true only during the check.
            DomainNameManager.checkDomainType()
            loadingState.value = false
            versionData.value = VersionRepository().getVersion()
        }
    }

    fun fetch() {
        viewModelScope.launch {
            val result = TokenRepository().refresh()
            val token = (result as? ApiResult.Success)?.data
            if (token != null) {
                AppData.instance.token = token.token
                AppData.instance.mobile = token.mobile
            }
            // A returned token is stored and gives SUCCESS; a success without data gives EMPTY;
            // any failure gives ERROR.
            uiState.value = UiState(
                when {
                    token != null -> PageState.SUCCESS
                    result is ApiResult.Success -> PageState.EMPTY
                    else -> PageState.ERROR
                }
            )
        }
    }
}
