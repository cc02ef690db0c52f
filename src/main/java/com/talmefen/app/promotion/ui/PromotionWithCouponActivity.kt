/*
 * Runs the recharge-and-package promotion screen. Each detail emission fills a horizontal option
 * list and a vertical package list. identity enables the confirm button, and payInfo starts a
 * PayManager payment. Before calling viewModel.pay, confirm checks eligibility, the checked option
 * and the checked pay way, plus a chosen package when packages exist. The PayManager callbacks are
 * built from classes declared next to this one and reload the detail with AppData's card number.
 */
package com.talmefen.app.promotion.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivityPromotionPayBinding
import com.talmefen.app.home.adapter.CommonPayWayAdapter
import com.talmefen.app.pay.PayManager
import com.talmefen.app.promotion.adapter.ActWithCouponAdapter
import com.talmefen.app.promotion.adapter.PromotionFourAdapter
import com.talmefen.app.promotion.bean.ActFourPackageOrderBean
import com.talmefen.app.promotion.viewmodel.ActivityPayViewModel
import com.talmefen.app.utils.ToastUtils
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import topbar.TopBarView

/**
 * 充值购套餐活动：选充值档位（带券）和活动套餐，活动充值下单后经 PayManager 支付，支付返回后刷新。
 * 不符合参与条件时不能下单；必须参加活动（mustAttend）时，下单后经 "mustJoin" 关闭套餐列表。
 */
class PromotionWithCouponActivity : MviBaseActivity<ActivityPayViewModel, ActivityPromotionPayBinding>() {
    private val packageAdapter = PromotionFourAdapter()
    private val payWayAdapter = CommonPayWayAdapter(arrayListOf())
    private var couponAdapter: ActWithCouponAdapter? = null
    private val payManager by lazy {
        // Built on first access, which is in onResume or on a payInfo emission. Both Function0
        // callbacks call refreshData, and the Function1 reacts to the payment result.
        PayManager(this, PromotionWithCouponPayReload(this), PromotionWithCouponPayReloadAgain(this), PromotionWithCouponPayResultHandler(this))
    }

    override fun getLayoutId() = R.layout.activity_promotion_pay

    override fun getTopBar(): TopBarView = binding.topBar

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty id, never null.
        viewModel.activityId = intent.getStringExtra("activityId") ?: ""
        binding.notice.text = intent.getStringExtra("noticeText")
        binding.optionRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.packageRv.layoutManager = LinearLayoutManager(this)
        binding.packageRv.adapter = packageAdapter
        // Single selection: the clicked package gets selectItem true and all others false, then
        // the whole list redraws.
        packageAdapter.setOnItemClickListener { _, _, position ->
            packageAdapter.data.forEachIndexed { index, item -> item.selectItem = index == position }
            packageAdapter.notifyDataSetChanged()
        }
        bindPayWays(binding.payWayRv, payWayAdapter)
        binding.confirm.setOnClickListener { pay() }
    }

    override fun createObserver() {
        viewModel.detail.observe(this) { detail ->
            binding.topBar.setTitle(detail?.activityName ?: "")
            // Rebuilt on each detail emission because couponType is a constructor argument. The
            // first option starts checked; with an empty list none is checked, and pay() then
            // returns silently.
            couponAdapter = ActWithCouponAdapter(detail?.couponType).apply {
                setList(detail?.moneyConfigList)
                data.forEachIndexed { index, item -> item.checked = index == 0 }
                setOnItemClickListener { _, _, position ->
                    data.forEachIndexed { index, item -> item.checked = index == position }
                    notifyDataSetChanged()
                }
            }
            binding.optionRv.adapter = couponAdapter
            // 从套餐列表进入时选中所选套餐
            val packages = detail?.packageList.orEmpty()
            // If no package id matches AppData's, none is selected, and pay() asks the user to
            // choose one.
            packages.forEach { it.selectItem = it.packageId == AppData.instance.packageId }
            binding.packageRv.visibility = if (packages.isEmpty()) View.GONE else View.VISIBLE
            packageAdapter.setList(packages)
        }
        viewModel.identity.observe(this) { binding.confirm.isEnabled = it }
        viewModel.payWays.observe(this) { payWayAdapter.setList(it) }
        viewModel.payInfo.observe(this) {
            // Posted before the payment starts, so the flag is set even when the payment then
            // fails or is cancelled.
            if (viewModel.detail.value?.mustAttend == true) {
                LiveDataBus.getInstance().with("mustJoin", Boolean::class.java).value = true
            }
            payManager.startPay(this, it)
        }
    }

    override fun initData() {
        viewModel.refreshData(AppData.instance.cardNumber)
    }

    private fun pay() {
        // A null identity also counts as not eligible.
        if (viewModel.identity.value != true) {
            ToastUtils.showToast("您暂不符合活动参与条件")
            return
        }
        val option = couponAdapter?.data?.firstOrNull { it.checked == true } ?: return
        val way = payWayAdapter.getCheckedPayWay() ?: return
        val packages = packageAdapter.data
        val chosen = packages.firstOrNull { it.selectItem }
        // Example: three packages with none selected gives the toast; zero packages skips this
        // check, and order stays null.
        if (packages.isNotEmpty() && chosen == null) {
            ToastUtils.showToast("请选择套餐")
            return
        }
        val order = chosen?.let { ActFourPackageOrderBean(it.agentPackageId, it.packageId, "1") }
        // Null fields on the option or pay way are sent as empty strings.
        viewModel.pay(option.activityMoneyConfigId ?: "", option.rechargeAmount ?: "", way.code ?: "",
            AppData.instance.cardNumber, way.payForAnother(), order)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so PayManager can hand a payment outcome to the callbacks it was
        // given at construction.
        payManager.dispatchPayCallback()
    }
}


// Observer that forwards to a function and is equal to any observer wrapping the same function
    class PromotionWithCouponObserver(
        private val function: (Any?) -> Unit
    ) : Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Equality ignores the concrete class: any Observer that is also a FunctionAdapter with an
         * equal delegate matches. hashCode follows the delegate so the two stay consistent.
         */
        override fun equals(other: Any?) =
            other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }
