/*
 * Each method sends one request through the base `request` helper and routes the result into a
 * LiveData that the page observes. Any failure becomes a toast with the server's error message.
 * `createOrder` splits its result by payType: balance orders go to `balancePayData` and all others
 * to `payInfoData`, which `repayOrder` also fills, so one observer launches payment for both new
 * and repaid orders. `queryPayStatus` fills `orderPayStatusData`, and when statusCode is 1 it also
 * builds the pending-order string in `repayData`. No state is kept between calls apart from the
 * last LiveData values.
 */
package com.talmefen.app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talmefen.app.base.MyApplication
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.EffectTimeBean
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.personal.bean.OrderPayStatuBean
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import json.RequestParams
import okhttp3.MediaType
import okhttp3.RequestBody
import toast.ToastHelper
import util.PriceFormatter

/** 支付页：生效时间与余额、下单、支付状态、取消与重新支付 */
class PaymentFragmentViewModel : BaseViewModel() {
    val effectTimeData = MutableLiveData<EffectTimeBean>()
    /** 微信、支付宝下单或重新支付的支付参数 */
    val payInfoData = MutableLiveData<PayInfoBean?>()
    /** 余额支付已完成 */
    val balancePayData = MutableLiveData<PayInfoBean?>()
    val orderPayStatusData = MutableLiveData<OrderPayStatuBean>()
    /** 待支付的订单："订单号|金额（元）" */
    val repayData = MutableLiveData<String>()

    /**
     * Uses the application instance as the toast context, so no Activity is needed when a request
     * finishes.
     */
    private fun toast(message: String?) = ToastHelper(MyApplication.instance, message).show()

    fun loadEffectTime(cardNumber: String, packageId: String, packageMode: String) {
        request({ HttpRequestManger.apiService().getEffectTime(cardNumber, packageId, packageMode) },
            { effectTimeData.value = it }, { toast(it.errorMsg) })
    }

    /** payType：1 微信，2 支付宝，3 余额 */
    fun createOrder(cardNumber: String, packageId: String, packageMode: String, payType: String) {
        // The JSON body is built by hand; packageMode is sent under the key "effectType".
        val params = RequestParams()
        params.put("iccid", cardNumber)
        params.put("packageId", packageId)
        params.put("effectType", packageMode)
        params.put("payType", payType)
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        request({ HttpRequestManger.apiService().orderPackage(body) }, {
            // Only the exact string "3" counts as balance payment; "1", "2" or any other value
            // posts to payInfoData.
            if (payType == "3") balancePayData.value = it else payInfoData.value = it
        }, { toast(it.errorMsg) })
    }

    fun queryPayStatus(orderNo: String?) {
        request({ HttpRequestManger.apiService().queryOrderPayStatus(orderNo.orEmpty()) }, {
            // A null status leaves both LiveData values as they were.
            if (it == null) return@request
            orderPayStatusData.value = it
            // The query sends orderNo.orEmpty(), but the raw orderNo is used here; for example,
            // "A1" with an amount formatted as "9.90" gives "A1|9.90".
            if (it.statusCode == 1) repayData.value = orderNo + "|" + PriceFormatter.formatPrice(it.amount)
        }, { toast(it.errorMsg) })
    }

    fun cancelOrder(orderId: String) {
        // Success only shows a toast; no LiveData changes, so the page must refresh itself.
        request({ HttpRequestManger.apiService().closeOrder(orderId) }, { toast("订单已取消") }, { toast(it.errorMsg) })
    }

    fun repayOrder(orderId: String) {
        request({ HttpRequestManger.apiService().payOrderAgain(orderId) }, { payInfoData.value = it },
            { toast(it.errorMsg) })
    }
}
