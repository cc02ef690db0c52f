/*
 * Loads the package lists for the bind-card package screen and checks whether the activity should
 * open first. Each list has its own PackageState LiveData, and the shared load helper drives it:
 * it posts LOADING, runs the request through BaseRepository, then posts SUCCESS with the bean,
 * EMPTY when there is no data or no packages, or ERROR with the code and message. checkAct follows
 * the same pattern for ActCheckState.
 */
package com.talmefen.app.promotion.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import com.google.gson.JsonObject
import com.milarix.basemvvm.base.repository.BaseRepository
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.network.BaseResponse
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.repository.getCurrentCardPackage
import com.talmefen.app.device.repository.getNextCardPackage
import com.talmefen.app.promotion.bean.PromotionBillPackageListBean
import com.talmefen.app.promotion.source.ActRepository
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/** 套餐列表：当期、下期、活动套餐，以及是否先进入活动 */
class NewBindCarPackageFragmentViewModel : ViewModel() {
    /**
     * showAct matters only with SUCCESS; every other state keeps the false default.
     */
    class ActCheckState(val pageState: PageState, val showAct: Boolean = false)

    /**
     * Non-success states carry an empty default bean, so observers never get a null list bean.
     */
    class PackageState(val pageState: PageState, val packageListBean: PromotionBillPackageListBean = PromotionBillPackageListBean())

    val actCheckState = MutableLiveData<ActCheckState>()
    val actPackageState = MutableLiveData<PackageState>()
    val currentPackageState = MutableLiveData<PackageState>()
    val nextPackageState = MutableLiveData<PackageState>()

    private val repository = BaseRepository()
    private val actRepository = ActRepository()

    fun getCurrentPackages(cardNo: String) = load(currentPackageState) { getCurrentCardPackage(cardNo) }

    /**
     * The next-period request sends a JSON body with the iccid, while the current-period call
     * takes the card number directly.
     */
    fun getNextPackages(cardNo: String) = load(nextPackageState) {
        val body = JsonObject().apply { addProperty("iccid", cardNo) }
        getNextCardPackage(RequestBody.create(MediaType.parse("application/json"), body.toString()))
    }

    /**
     * Activity packages are fetched for the given card and activity, and posted to
     * actPackageState.
     */
    fun getActPackages(cardNo: String, activityId: String) =
        load(actPackageState) { HttpRequestManger.apiService().actPackageList(cardNo, activityId) }

    fun checkAct(cardNo: String) {
        actCheckState.value = ActCheckState(PageState.LOADING)
        viewModelScope.launch {
            // A success with null data is reported as EMPTY, and showAct becomes true only when
            // the server sends true.
            actCheckState.value = when (val result = actRepository.checkActivity(cardNo)) {
                is ApiResult.Success -> result.data?.let { ActCheckState(PageState.SUCCESS, it.showAct == true) }
                    ?: ActCheckState(PageState.EMPTY)
                is ApiResult.Error -> ActCheckState(error(result))
            }
        }
    }

    /**
     * Posts LOADING synchronously before launching, so observers see it at once; overlapping calls
     * both post, and whichever request finishes last sets the final state.
     */
    private fun load(state: MutableLiveData<PackageState>, call: suspend () -> BaseResponse<PromotionBillPackageListBean?>) {
        state.value = PackageState(PageState.LOADING)
        viewModelScope.launch {
            // A bean whose packageDateList is empty and whose headGroupPackageDataList is null
            // becomes EMPTY, while a bean with one grouped tag becomes SUCCESS.
            state.value = when (val result = repository.executeRequest(call)) {
                is ApiResult.Success -> result.data?.takeUnless { it.emptyPackageData() }
                    ?.let { PackageState(PageState.SUCCESS, it) } ?: PackageState(PageState.EMPTY)
                is ApiResult.Error -> PackageState(error(result))
            }
        }
    }

    /**
     * Sets errorInfo on PageState.ERROR itself and returns that value; a null message becomes an
     * empty string.
     */
    private fun error(result: ApiResult.Error) =
        PageState.ERROR.apply { errorInfo = ErrorInfo(result.code, result.throwable.message ?: "") }
}
