/*
 * Lets the user top up the current card. The view model loads the amount options, and the observer
 * turns them into a row of generated TextViews; the user taps an amount and a pay type. Submit
 * asks the view model to recharge, and the pay info it posts goes to PayManager. money and payType
 * are plain fields set by the click handlers and read at submit time. All PayManager callbacks
 * finish the activity, and onResume gives PayManager its chance to dispatch them.
 */
package com.talmefen.app.promotion.ui

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.card.repository.CardRepository
import com.talmefen.app.databinding.ActivityPreCardRechargeBinding
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.pay.PayManager
import com.talmefen.app.personal.bean.MoneyListBean
import com.talmefen.app.repository.OperationalConfigurationRepository
import com.talmefen.app.utils.ToastUtils
import kotlinx.coroutines.launch
import topbar.TopBarView

/** 卡余额充值：服务端给出的充值金额，选微信或支付宝下单后拉起支付；支付返回后回到余额页 */
class PreCardRechargeActivity : MviBaseActivity<PreCardRechargeActivity.PreCardRechargeVm, ActivityPreCardRechargeBinding>() {
    /**
     * Chosen amount in yuan, as shown on the option labels; 0 means nothing has been chosen yet
     * and blocks submit.
     */
    private var money = 0
    /**
     * "1" is set by the WeChat option and "2" by the Alipay option; it stays "1" until a pay
     * option is tapped.
     */
    private var payType = "1"

    /**
     * Lazy, so it is built on first use, the first onResume, once the activity exists; all four
     * callbacks just close the screen.
     */
    private val payManager by lazy { PayManager(this, ::finish, ::finish, { finish() }, ::finish) }

    override fun getLayoutId() = R.layout.activity_pre_card_recharge

    override fun getTopBar(): TopBarView = binding.topBar

    override fun initView(savedInstanceState: Bundle?) {
        binding.topBar.setTitle("余额充值")
        binding.wechatPay.setOnClickListener { selectPayType("1") }
        binding.aliPay.setOnClickListener { selectPayType("2") }
        // Submit is refused with a toast while money is still 0; otherwise the amount and pay type
        // go out with the card's iccid from AppData.
        binding.rechargeSubmit.setOnClickListener {
            if (money <= 0) ToastUtils.showToast("请选择充值金额")
            else viewModel.recharge(money, payType, AppData.instance.iccid)
        }
    }

    override fun createObserver() {
        // Each emission rebuilds the row from scratch: the old views are removed, and every amount
        // gets an equal-width column (width 0, weight 1) that starts in the RechargeOption style
        // with no highlight.
        viewModel.amounts.observe(this) { list ->
            binding.rechargeAmounts.removeAllViews()
            list.forEach { item ->
                binding.rechargeAmounts.addView(TextView(this, null, 0, R.style.RechargeOption).apply {
                    text = "${item.money}元"
                    setOnClickListener { selectAmount(this, item.money) }
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        // Pay info from a successful recharge goes straight to PayManager to start payment.
        viewModel.payInfo.observe(this) { payManager.startPay(this, it) }
    }

    /**
     * Amount options are requested for the card whose iccid AppData holds when initData runs.
     */
    override fun initData() = viewModel.loadAmounts(AppData.instance.iccid)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a payment flow, so that PayManager can
        // dispatch a pending payment result.
        payManager.dispatchPayCallback()
    }

    /**
     * Stores the tapped amount and restyles every child: only the chosen view gets the selected
     * background and white text, and all the others go back to the normal background and dark grey
     * text. The cast relies on the row holding only the TextViews that the amounts observer adds.
     */
    private fun selectAmount(chosen: TextView, value: Int) {
        money = value
        binding.rechargeAmounts.children.forEach {
            val selected = it == chosen
            it.setBackgroundResource(if (selected) R.drawable.bg_recharge_selected else R.drawable.bg_recharge_normal)
            (it as TextView).setTextColor(if (selected) Color.WHITE else Color.parseColor("#333333"))
        }
    }

    /**
     * Keeps payType and the two checkboxes in step; any value other than "1" or "2" would uncheck
     * both.
     */
    private fun selectPayType(type: String) {
        payType = type
        binding.cbWechat.isChecked = type == "1"
        binding.cbAli.isChecked = type == "2"
    }

    /**
     * Holds the loaded amounts and the pay info from the last successful recharge; errors become
     * toasts and leave both LiveData values unchanged.
     */
    class PreCardRechargeVm : ViewModel() {
        val amounts = MutableLiveData<List<MoneyListBean>>()
        val payInfo = MutableLiveData<PayInfoBean>()

        fun loadAmounts(iccid: String) {
            viewModelScope.launch {
                // A success with a null list posts an empty list, so the option row is cleared
                // rather than left stale.
                when (val result = OperationalConfigurationRepository().getMoneyList(iccid)) {
                    is ApiResult.Success -> amounts.value = result.data.orEmpty()
                    is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
                }
            }
        }

        fun recharge(money: Int, payType: String, iccid: String) {
            viewModelScope.launch {
                // A success with null data posts nothing, so no payment starts.
                when (val result = CardRepository().recharge(money, payType, iccid, false)) {
                    is ApiResult.Success -> result.data?.let { payInfo.value = it }
                    is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
                }
            }
        }
    }
}
