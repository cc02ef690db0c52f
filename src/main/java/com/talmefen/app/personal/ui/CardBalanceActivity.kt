/*
 * Shows the balance screen for either a card or a device, depending on AppData's device mode,
 * which sets the title and whether coupon fields are filled. Each onResume asks the view model for
 * info on the current iccid, and the cardBalanceState observer writes the results into the bound
 * views. The layout reaches the view model and CardActions through data binding. The recharge
 * action either opens the pre-recharge screen directly or first runs a view model check, whose
 * rechargeState result decides between opening that screen and showing a prompt.
 */
package com.talmefen.app.personal.ui

import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivityCardBalanceBinding
import com.talmefen.app.home.dialog.PromptProDialog
import com.talmefen.app.personal.viewmodel.CardBalanceVm
import com.talmefen.app.promotion.ui.PreCardRechargeActivity
import com.talmefen.app.promotion.ui.PromotionListActivity
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.ToastUtils
import com.talmefen.app.widget.TipDialog
import com.milarix.basemvvm.base.uistate.PageState
import topbar.BottomButton
import topbar.TopBarView
import config.AppConfig

class CardBalanceActivity : MviBaseActivity<CardBalanceVm, ActivityCardBalanceBinding>() {

    /**
     * Built only the first time a recharge check succeeds without a jump, then reused, so each
     * later message replaces the text on the same dialog.
     */
    private val promptDialog: PromptProDialog by lazy {
        PromptProDialog(this)
    }

    override fun getBottomButton(): BottomButton {
        // The bottom button always leads to the recharge record list, whatever mode is active.
        return BottomButton(
                text = ColorUtils.getString(R.string.app_main_balance_detail),
                onClickListener = { openActivity(ReChargeListActivity::class.java) })
    }

    override fun getTopBar(): TopBarView {
        val topBar = binding.topBar
        // The title is fixed when the top bar is requested, so a mode change made while this
        // screen stays open does not update it.
        topBar.setTitle(
            if (AppData.instance.isDeviceMode()) {
                getString(R.string.app_main_device_balance)
            } else {
                getString(R.string.app_main_card_balance)
            }
        )
        return topBar
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.cardBalanceState().observe(this) { state ->
            when (state.pageState) {
                PageState.SUCCESS -> {
                    binding.tvCardBalance.text = state.info().cardBalance
                    binding.tvIccid.text = state.info().iccid
                    // Coupon fields are written only for pre-recharge cards or device mode;
                    // otherwise they keep what the layout shows.
                    if (state.info().preRechargeFlag()||AppData.instance.isDeviceMode()){
                        // The amount is interpolated as is with a yuan suffix, so a couponAmount
                        // of 5 shows "5元".
                        binding.tvCouponAmount.text = "${state.info().couponAmount}元"
                        // A null flow coupon string is shown as empty text, not "null".
                        binding.tvFlowCoupon.text = state.info().flowCouponAmountStr?:""
                    }
                }
                PageState.EMPTY -> {
                    ToastUtils.showToast("获取的信息为空")
                }
                // The message comes from the error info carried by the page state itself.
                PageState.ERROR -> {
                    ToastUtils.showToast(state.pageState.errorInfo.errorMsg)
                }
                else -> {
                }
            }
        }

        viewModel.rechargeState().observe(this) { state ->
            when (state.pageState) {
                PageState.LOADING -> {
                    // Loading is shown only for recharge checks; every later state handled below
                    // dismisses it first.
                    showLoading()
                }
                PageState.SUCCESS -> {
                    dismissLoading()
                    // The view model's needJump result decides between the recharge screen and an
                    // in-place message.
                    if (state.needJump()) {
                        openActivity(PreCardRechargeActivity::class.java)
                    } else {
                        promptDialog.setMessage(state.message()).show()
                    }
                }
                PageState.EMPTY -> {
                    dismissLoading()
                    ToastUtils.showToast("信息为空")
                }
                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(state.pageState.errorInfo.errorMsg)
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance is reloaded when the user returns from a recharge
        // or detail screen.
        viewModel.getInfo(AppData.instance.iccid)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.viewModel = viewModel
        binding.actions = CardActions()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_card_balance
    }

    inner class CardActions {
        fun onBindCardClick(){
            // A card that is already bound gets a tip dialog and never reaches the promotion list.
            if (AppData.instance.isBindCard()){
                TipDialog(this@CardBalanceActivity,ColorUtils.getString(R.string.app_main_bind_card_tip)).show()
                return
            }
            openActivity(PromotionListActivity::class.java)
        }

        fun onCouponDetailClick(){
            openActivity(CouponDetailActivity::class.java)
        }

        fun onCouponDataClick(){
            openActivity(CouponDataDetailActivity::class.java)
        }

        fun onRechargeClick(){
            // Only when the config flag is set does recharge go through the server check; the
            // result arrives in the rechargeState observer.
            if (AppConfig.RECHARGE_NEED_CHECK){
                viewModel.recharge(AppData.instance.iccid)
            }else{
                openActivity(PreCardRechargeActivity::class.java)
            }
        }
    }
}
