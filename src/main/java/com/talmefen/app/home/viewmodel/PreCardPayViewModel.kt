/*
 * Both methods launch in `viewModelScope`, call `OrderRepository` and unwrap the `ApiResult`.
 * Success goes into a LiveData, and Error shows a toast with the throwable's message. `loadDetail`
 * may post a null detail. `pay` always orders with payType "3" and posts `payInfo` only when the
 * data is non-null.
 */
package com.talmefen.app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.home.bean.PreCardPackageDetailBean
import com.talmefen.app.promotion.source.OrderRepository
import com.talmefen.app.utils.ToastUtils
import kotlinx.coroutines.launch

/** 预充值卡订购套餐：套餐详情（含卡内余额）与下单，从卡内余额（payType "3"）支付 */
class PreCardPayViewModel : ViewModel() {
    private val orderRepository = OrderRepository()

    val detail = MutableLiveData<PreCardPackageDetailBean?>()
    val payInfo = MutableLiveData<PayInfoBean>()

    fun loadDetail(agentPackageId: String, effectType: String, iccid: String, packageId: String) {
        // The coroutine is cancelled when the view model is cleared, so a late result is dropped.
        viewModelScope.launch {
            when (val result = orderRepository.queryOrderPayInfo(agentPackageId, effectType, iccid, packageId)) {
                is ApiResult.Success -> detail.value = result.data
                is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
            }
        }
    }

    fun pay(effectType: String, iccid: String, packageId: String) {
        viewModelScope.launch {
            // A null success body leaves payInfo untouched, so its observers do not fire.
            when (val result = orderRepository.orderPackage(effectType, iccid, packageId, "3")) {
                is ApiResult.Success -> result.data?.let { payInfo.value = it }
                is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
            }
        }
    }
}
