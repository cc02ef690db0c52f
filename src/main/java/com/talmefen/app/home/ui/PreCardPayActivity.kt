/*
 * Ordering screen for a pre-charged card: it loads package details through the view model, starts
 * payment on confirm, and hands the returned pay info to PayManager. Every payment outcome routed
 * back here calls reload, which queries the details again so the balance shown reflects the
 * payment.
 */
package com.talmefen.app.home.ui

import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivityPreCardPayBinding
import com.talmefen.app.home.viewmodel.PreCardPayViewModel
import com.talmefen.app.pay.CloudQuickPayResult
import com.talmefen.app.pay.PayManager
import com.talmefen.app.utils.ToastUtils
import topbar.TopBarView

/** 预充值卡（cardType "1"）订购套餐：套餐详情与支付；支付返回后重新查询详情 */
class PreCardPayActivity : MviBaseActivity<PreCardPayViewModel, ActivityPreCardPayBinding>() {
    private var agentPackageId = ""
    private var packageId = ""

    /**
     * Lazy, so PayManager is built on first use; the third callback reloads only for
     * CloudQuickPayResult.SUCCESS, the last also shows a success toast, and the first two always
     * reload.
     */
    private val payManager by lazy {
        PayManager(this, ::reload, ::reload, { if (it == CloudQuickPayResult.SUCCESS) reload() }) {
            ToastUtils.showToast("支付成功")
            reload()
        }
    }

    override fun getLayoutId() = R.layout.activity_pre_card_pay

    override fun getTopBar(): TopBarView = binding.topBar

    override fun readIntentExtras() {
        // Missing extras become empty strings, which loadDetail and pay then receive as they are.
        agentPackageId = intent.getStringExtra("agentPackageId") ?: ""
        packageId = intent.getStringExtra("packageId") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.confirm.setOnClickListener {
            viewModel.pay(AppData.instance.effectType, AppData.instance.cardNumber, packageId)
        }
    }

    override fun createObserver() {
        viewModel.detail.observe(this) {
            binding.packageName.text = it?.agentPackageName
            binding.price.text = "¥ ${it?.salePrice ?: ""}"
            binding.balance.text = "卡内余额：${it?.balance ?: "0"}元"
        }
        viewModel.payInfo.observe(this) { payManager.startPay(this, it) }
    }

    override fun initData() = reload()

    private fun reload() {
        viewModel.loadDetail(agentPackageId, AppData.instance.effectType, AppData.instance.cardNumber, packageId)
    }

    override fun onResume() {
        super.onResume()
        // Gives PayManager a chance on every resume to dispatch any pending payment callback.
        payManager.dispatchPayCallback()
    }
}
