/*
 * Runs the recharge-promotion screen. detail emissions fill the option list and reset the
 * selection, payWays fill the pay-way list, and payInfo starts a PayManager payment. The option
 * adapter reports each clicked item into selected, which the confirm button reads along with the
 * checked pay way before calling viewModel.pay. PayManager gets a delayed reload, an immediate
 * reload and a result handler. The delayed reload posts on this screen's handler, and onDestroy
 * clears whatever is still pending there.
 */
package com.talmefen.app.promotion.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.R
import com.talmefen.app.databinding.ActivityPromotionPayBinding
import com.talmefen.app.home.adapter.CommonPayWayAdapter
import com.talmefen.app.pay.PayManager
import com.talmefen.app.promotion.adapter.CommonPromotionAdapter
import com.talmefen.app.promotion.bean.CommonPromotionListBean
import com.talmefen.app.promotion.viewmodel.ActivityPayViewModel
import com.talmefen.app.utils.ToastUtils
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import topbar.TopBarView

/** 营销活动一（充值送券）：选充值档位与支付方式，活动充值下单后经 PayManager 支付，支付返回后刷新 */
class SalePromotionOneActivity : MviBaseActivity<ActivityPayViewModel, ActivityPromotionPayBinding>() {
    /**
     * Public so SalePromotionPayReloadDelayed can post its two-second reload here; it is bound to
     * the main looper.
     */
    val handler = Handler(Looper.getMainLooper())
    private val promotionAdapter = CommonPromotionAdapter()
    private val payWayAdapter = CommonPayWayAdapter(arrayListOf())
    private var selected: CommonPromotionListBean? = null
    private val payManager by lazy {
        PayManager(this, SalePromotionPayReloadDelayed(this), SalePromotionPayReload(this), SalePromotionPayResultHandler(this))
    }

    override fun getLayoutId() = R.layout.activity_promotion_pay

    override fun getTopBar(): TopBarView = binding.topBar

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.activityId = intent.getStringExtra("activityId") ?: ""
        binding.optionRv.layoutManager = LinearLayoutManager(this)
        binding.optionRv.adapter = promotionAdapter
        promotionAdapter.setOnClickAction { selected = it }
        bindPayWays(binding.payWayRv, payWayAdapter)
        // With no option selected a toast appears; with an option but no checked pay way the click
        // does nothing.
        binding.confirm.setOnClickListener {
            val option = selected
            val way = payWayAdapter.getCheckedPayWay()
            if (option == null) {
                ToastUtils.showToast("请选择充值金额")
            } else if (way != null) {
                viewModel.pay(option.activityMoneyConfigId ?: "", option.rechargeAmount ?: "", way.code ?: "",
                    AppData.instance.cardNumber, way.payForAnother())
            }
        }
    }

    override fun createObserver() {
        viewModel.detail.observe(this) {
            // Ends the loading state that the delayed reload shows before it refreshes.
            dismissLoading()
            binding.topBar.setTitle(it?.activityName ?: "")
            // Resets both the screen's choice and the adapter's lastPosition to -1 on every
            // reload, so after a payment the user must pick an option again.
            selected = null
            promotionAdapter.lastPosition = -1
            promotionAdapter.setList(it?.moneyConfigList)
        }
        viewModel.payWays.observe(this) { payWayAdapter.setList(it) }
        viewModel.payInfo.observe(this) { payManager.startPay(this, it) }
    }

    override fun initData() {
        viewModel.refreshData(AppData.instance.cardNumber)
    }

    override fun onResume() {
        super.onResume()
        payManager.dispatchPayCallback()
    }

    override fun onDestroy() {
        // Drops any pending delayed reload so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}


// Observer that forwards to a function and is equal to any observer wrapping the same function
    class SalePromotionObserver(
        private val function: (Any?) -> Unit
    ) : Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Same equality as the other observer wrappers: any Observer that is also a
         * FunctionAdapter with an equal delegate counts as equal, and hashCode comes from the
         * delegate.
         */
        override fun equals(other: Any?) =
            other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }
