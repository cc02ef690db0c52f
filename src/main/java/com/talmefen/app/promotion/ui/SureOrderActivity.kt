/*
 * Fills the order-confirmation screen from AppData's stored package fields, then updates it from
 * the view model's package info, usable coupons, balance, pay ways and speed package. The coupon
 * text depends on two pieces of state, the chosen coupon and the usable count, and showCoupon
 * redraws it whenever either changes. A coupon chosen on another screen comes back through the
 * "couponData" bus channel. pay sends the card number, pay way, coupon id and optional speed
 * package id. The resulting payInfo clears the coupon and starts PayManager, whose three
 * no-argument callbacks reload order data and whose result handler reloads on success.
 */
package com.talmefen.app.promotion.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivitySureOrderBinding
import com.talmefen.app.home.adapter.CommonPayWayAdapter
import com.talmefen.app.pay.PayManager
import com.talmefen.app.promotion.bean.CouponDataUsableBean
import com.talmefen.app.promotion.viewmodel.SureOrderViewModel
import com.talmefen.app.utils.ToastUtils
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import topbar.TopBarView

/**
 * 确认订单：所选套餐、流量券（CouponDataSelectActivity 经 "couponData" 返回）、加速包、余额与支付方式，
 * 经 PayManager 支付；支付结果回来后刷新订单数据。
 */
class SureOrderActivity : MviBaseActivity<SureOrderViewModel, ActivitySureOrderBinding>() {
    private val payWayAdapter = CommonPayWayAdapter(arrayListOf())
    private var selectedCoupon: CouponDataUsableBean? = null
    private var usableCount = 0
    private val payManager by lazy {
        PayManager(
            this, SureOrderPayRefresh(this), SureOrderPayRefreshFallback(this),
            SureOrderPayResultHandler(this), SureOrderPayRefreshRetry(this)
        )
    }

    override fun getLayoutId() = R.layout.activity_sure_order

    override fun getTopBar(): TopBarView = binding.topBar

    override fun initView(savedInstanceState: Bundle?) {
        binding.notice.text = intent.getStringExtra("noticeText")
        // These AppData values show at once; packageInfo later replaces the name, but only when
        // agentPackageName is non-null.
        binding.packageName.text = AppData.instance.packageName
        binding.packageType.text = AppData.instance.packageType
        binding.packagePrice.text = AppData.instance.packagePrice
        bindPayWays(binding.payWayRv, payWayAdapter)
        binding.coupon.setOnClickListener {
            // Passes the current coupon id, or null when none is chosen, to the selection screen.
            val bundle = Bundle().apply { putString("couponId", selectedCoupon?.couponId) }
            launchActivity(this, bundle, CouponDataSelectActivity::class.java)
        }
        binding.pay.setOnClickListener { pay() }
    }

    override fun createObserver() {
        viewModel.packageInfo.observe(this) { info ->
            info?.packageInfoBean?.agentPackageName?.let { binding.packageName.text = it }
        }
        viewModel.usableCoupons.observe(this) {
            // A null response counts as zero usable coupons.
            usableCount = it?.usableCount ?: 0
            showCoupon()
        }
        viewModel.balance.observe(this) { binding.balance.text = "账户余额：${it?.balance ?: "0"}元" }
        viewModel.payWays.observe(this) { payWayAdapter.setList(it) }
        viewModel.speedPackage.observe(this) { speed ->
            binding.speed.visibility = if (speed == null) View.GONE else View.VISIBLE
            binding.speed.text = "${speed?.agentPackageName} ${speed?.salePrice}元"
        }
        // 订单已建好：所选的券随订单用掉
        viewModel.payInfo.observe(this) {
            selectedCoupon = null
            showCoupon()
            payManager.startPay(this, it)
        }
        LiveDataBus.getInstance().with("couponData", CouponDataUsableBean::class.java).observe(this) {
            // A coupon whose isCouponUseType is true clears the choice instead of selecting it, so
            // the text falls back to the usable count.
            selectedCoupon = it.takeUnless { coupon -> coupon.isCouponUseType }
            showCoupon()
        }
    }

    override fun initData() {
        viewModel.refreshOrderData(AppData.instance.cardNumber)
    }

    private fun showCoupon() {
        // Example: with no coupon chosen and usableCount 3, this shows "流量券：3张可用".
        binding.coupon.text = selectedCoupon?.let { "流量券：${it.couponName}" } ?: "流量券：${usableCount}张可用"
    }

    private fun pay() {
        val way = payWayAdapter.getCheckedPayWay()
        if (way == null) {
            ToastUtils.showToast("请选择支付方式")
            return
        }
        // The speed package id is sent only when the speed view is checked; otherwise it is null.
        val speedId = viewModel.speedPackage.value?.agentPackageId?.takeIf { binding.speed.isChecked }
        viewModel.pay(AppData.instance.cardNumber, way.code ?: "", selectedCoupon?.couponId ?: "", way.payForAnother(), speedId)
    }

    override fun onResume() {
        super.onResume()
        payManager.dispatchPayCallback()
    }
}


// Observer that forwards to a function and is equal to any observer wrapping the same function
    class SureOrderObserver(
        private val function: (Any?) -> Unit
    ) : Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Matches any Observer that is also a FunctionAdapter wrapping an equal delegate; hashCode
         * uses the same delegate.
         */
        override fun equals(other: Any?) =
            other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }
