/*
 * Backs the order confirmation screen with the order fields stored in AppData: package ids, effect
 * type, mobile and card type. refreshOrderData runs its requests one after another in one
 * coroutine and posts each result to its own LiveData. A failed request shows a toast and posts
 * null, except the speed package, which fails silently. pay places the order and posts the pay
 * info for the screen to launch.
 */
package com.talmefen.app.promotion.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import com.talmefen.app.base.network.AppData
import com.talmefen.app.device.repository.DeviceCardRepository
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.pay.bean.PayWay
import com.talmefen.app.promotion.bean.CouponUsableListBean
import com.talmefen.app.promotion.bean.OrderBalanceBean
import com.talmefen.app.promotion.bean.PackageInfoWithPromotionBean
import com.talmefen.app.promotion.bean.PromotionPackageBean
import com.talmefen.app.promotion.source.OrderRepository
import com.talmefen.app.utils.ToastUtils
import kotlinx.coroutines.launch

/** 确认订单：所选套餐（AppData）的信息、可用券、余额、支付方式、加速包，以及下单 */
class SureOrderViewModel : ViewModel() {
    private val orderRepository = OrderRepository()
    private val deviceCardRepository = DeviceCardRepository()

    val packageInfo = MutableLiveData<PackageInfoWithPromotionBean?>()
    val usableCoupons = MutableLiveData<CouponUsableListBean?>()
    val balance = MutableLiveData<OrderBalanceBean?>()
    val payWays = MutableLiveData<List<PayWay>>()
    val speedPackage = MutableLiveData<PromotionPackageBean?>()
    val payInfo = MutableLiveData<PayInfoBean>()

    /**
     * Unwraps a result; on failure it shows the error message as a toast and yields null, so the
     * LiveData is cleared rather than left stale.
     */
    private fun <T> ApiResult<T>.dataOrToast(): T? = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Error -> null.also { ToastUtils.showToast(throwable.message) }
    }

    /** 进入页面和支付返回后都重新查询 */
    fun refreshOrderData(iccid: String) {
        val order = AppData.instance
        viewModelScope.launch {
            packageInfo.value = packageInfoAsync(orderRepository, iccid, order.agentPackageId, order.packageId, order.effectType).dataOrToast()
            // Same-month flag: an effectType of "1" sends "1", and anything else, null included,
            // sends "0".
            usableCoupons.value = usableCouponListAsync(
                orderRepository, order.agentPackageId, iccid, order.mobile, if (order.effectType == "1") "1" else "0"
            ).dataOrToast()
            balance.value = balanceInfoAsync(orderRepository, iccid, order.agentPackageId).dataOrToast()
            // payWaysAsync returns the list directly, so this step has no toast path.
            payWays.value = payWaysAsync(order.agentPackageId)
            // An error or null data only clears the speed package, with no toast.
            speedPackage.value = (speedPackageAsync(deviceCardRepository, iccid, order.effectType) as? ApiResult.Success)?.data
        }
    }

    /**
     * flowCouponId and the nullable agentPackageIdSpeed are passed through exactly as given.
     */
    fun pay(iccid: String, payType: String, flowCouponId: String, payForAnother: Boolean, agentPackageIdSpeed: String?) {
        val order = AppData.instance
        viewModelScope.launch {
            // The first argument is always null and the sixth an empty string, while the rest come
            // from AppData and the caller; only non-null success data reaches payInfo.
            orderRepository.payOrder(
                null, order.effectType, iccid, order.packageId, payType, "", order.participateCardType,
                flowCouponId, payForAnother, agentPackageIdSpeed
            ).dataOrToast()?.let { payInfo.value = it }
        }
    }
}
