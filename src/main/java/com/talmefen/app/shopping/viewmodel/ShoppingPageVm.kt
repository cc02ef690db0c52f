/*
 * Backs the product detail page. load starts four independent requests, for delivery areas, the
 * ID-number requirement, addresses and handlers, and each one publishes into its own LiveData.
 * Every call goes through the private launch helper, which passes successful data to a callback
 * and sends any error text into the single shared message LiveData. Adding an address or a handler
 * ignores the add result and reloads the matching list instead.
 */
package com.talmefen.app.shopping.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import com.talmefen.app.area.bean.AreaBean
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.shopping.bean.ShoppingAddressBean
import com.talmefen.app.shopping.bean.ShoppingHandlerBean
import com.talmefen.app.shopping.source.ShoppingRepository
import com.talmefen.app.splash.source.TokenRepository
import kotlinx.coroutines.launch

/** 商品详情页：地址、办理人、省市区、下单与支付状态；失败的请求把提示放进 message */
class ShoppingPageVm : ViewModel() {
    private val repository = ShoppingRepository()

    val areas = MutableLiveData<List<AreaBean>>()
    val needIdCard = MutableLiveData<Boolean>()
    val addresses = MutableLiveData<List<ShoppingAddressBean>>()
    val handlers = MutableLiveData<List<ShoppingHandlerBean>>()
    val codeSent = MutableLiveData<Boolean>()
    val order = MutableLiveData<PayInfoBean>()
    val paid = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()

    /** 成功时交给 onSuccess，失败时提示 */
    private fun <T> launch(call: suspend () -> ApiResult<T>, onSuccess: (T?) -> Unit) {
        viewModelScope.launch {
            when (val result = call()) {
                is ApiResult.Success -> onSuccess(result.data)
                is ApiResult.Error -> message.value = result.throwable.message
            }
        }
    }

    /** 该商品可配送的省市区、是否需要身份证号，以及用户的地址和办理人 */
    fun load(productCode: String) {
        // The four requests run concurrently, so their LiveData can update in any order, and a
        // later error overwrites an earlier message.
        launch({ repository.getArea(productCode) }) { areas.value = it.orEmpty() }
        launch({ repository.needIdCardNum(productCode) }) { needIdCard.value = it == true }
        loadAddresses()
        loadHandlers()
    }

    private fun loadAddresses() = launch({ repository.getShoppingAddressList() }) { addresses.value = it.orEmpty() }

    private fun loadHandlers() = launch({ repository.getShoppingHandlerList() }) { handlers.value = it.orEmpty() }

    fun sendCode(mobile: String) = launch({ TokenRepository().getVerificationCode(mobile) }) { codeSent.value = true }

    /** area：省、市、区 */
    fun addAddress(area: List<AreaBean>, address: String, mobile: String, name: String, smsCode: String) =
        launch({
            // area must hold at least three entries in province, city, district order; with fewer
            // entries, indexing throws before any request is sent.
            repository.addAddress(
                area[0].label, area[0].value, area[1].label, area[1].value, area[2].label, area[2].value,
                address, mobile, name, smsCode
            )
        }) { loadAddresses() }

    fun addHandler(idNo: String, name: String) = launch({ repository.addHandler(idNo, name) }) { loadHandlers() }

    fun createOrder(
        id: String, productCode: String, typeId: String, needPay: Boolean, payType: String,
        addressId: String, transactorId: String
    ) = launch({
        // A success with null data leaves order unchanged, so observers only ever receive actual
        // order details.
        repository.createShoppingOrder(
            AppData.instance.iccid, id, productCode, typeId, needPay, payType, addressId, transactorId
        )
    }) { it?.let { bean -> order.value = bean } }

    /**
     * A null or false status publishes false, so only an explicit true marks the order as paid.
     */
    fun queryOrderStatus(orderNo: String) =
        launch({ repository.queryShoppingOrderStatus(orderNo) }) { paid.value = it == true }
}
