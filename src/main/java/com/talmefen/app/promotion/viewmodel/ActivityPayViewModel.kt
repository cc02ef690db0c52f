/*
 * Backs the activity payment screen. refreshData runs three steps in order in one coroutine: the
 * activity detail, the user's eligibility, then the pay ways. pay submits an activity recharge,
 * and the screen observes the pay info it posts. activityId is a plain field that both calls send,
 * so the screen must set it before calling either.
 */
package com.talmefen.app.promotion.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.pay.PayConfig
import com.talmefen.app.pay.bean.PayWay
import com.talmefen.app.promotion.bean.ActFourPackageOrderBean
import com.talmefen.app.promotion.bean.ActivityDetailBean
import com.talmefen.app.promotion.source.ActRepository
import com.talmefen.app.utils.ToastUtils
import kotlinx.coroutines.launch

/** 活动页（充值送券、充值购套餐）：活动详情、参与资格、支付方式与活动充值下单 */
class ActivityPayViewModel : ViewModel() {
    private val actRepository = ActRepository()

    /**
     * Must be set before refreshData or pay; an empty string is sent as it is.
     */
    var activityId = ""
    val detail = MutableLiveData<ActivityDetailBean?>()
    val identity = MutableLiveData<Boolean>()
    val payWays = MutableLiveData<List<PayWay>>()
    val payInfo = MutableLiveData<PayInfoBean>()

    /** 进入页面和支付返回后都重新查询 */
    fun refreshData(iccid: String) {
        viewModelScope.launch {
            when (val result = actRepository.getActDetailV4(iccid, activityId)) {
                is ApiResult.Success -> detail.value = result.data
                is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
            }
            // Runs even when the detail request failed; eligibility is true only for a success
            // whose data is true, so an error or null data counts as not eligible, with no toast.
            identity.value = (actRepository.checkIdentity(iccid, activityId) as? ApiResult.Success)?.data == true
            // Pay ways come from the fixed argument "1" once both requests have finished.
            payWays.value = PayConfig.getPayWays("1")
        }
    }

    fun pay(
        activityMoneyConfigId: String, money: String, payType: String, iccid: String, payForAnother: Boolean,
        packageOrder: ActFourPackageOrderBean? = null
    ) {
        viewModelScope.launch {
            // Without a package order, packageId goes as an empty string and effectType as null;
            // with one, its packageId and effectType go along with the whole bean. The argument
            // after packageId is always an empty string here.
            val result = actRepository.activityRecharge(
                activityMoneyConfigId, activityId, money, payType, iccid, packageOrder?.packageId ?: "", "",
                payForAnother, packageOrder, packageOrder?.effectType
            )
            when (result) {
                is ApiResult.Success -> result.data?.let { payInfo.value = it }
                is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
            }
        }
    }
}
