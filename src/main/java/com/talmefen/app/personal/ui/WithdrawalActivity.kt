/*
 * Runs a withdrawal form. The layout calls submitWithdrawal through the handler set in initView,
 * which checks amount, real name and account in that order, converts the amount to cents, and
 * passes these with the stored mobile number to the view model's withdraw. The view model's
 * pageState drives the screen: a loading indicator shows while busy, and on success the code posts
 * "refresh" on the "myInvitation" bus channel and opens a dialog whose centre button closes this
 * activity.
 */
package com.talmefen.app.personal.ui

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import com.talmefen.app.R
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivityWithdrawalBinding
import com.talmefen.app.personal.dialog.SuccessDialog
import com.talmefen.app.personal.viewmodel.WithdrawalViewModel
import com.talmefen.app.utils.AmountInputFilter
import com.talmefen.app.utils.MoneyUtils
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState
import topbar.BottomButton
import topbar.TopBarView
import bus.LiveDataBus

//收益提现
class WithdrawalActivity :
    MviBaseActivity<WithdrawalViewModel, ActivityWithdrawalBinding>() {

    //提现成功显示弹窗
    private val successDialog: SuccessDialog by lazy {
        // Built lazily on the first successful withdrawal and reused after that.
        SuccessDialog(
            this, "提现成功",
            "请注意在支付宝中查收，如果提现失败\n可在提现记录查看失败原因，重新提现",
            centBtnClick = {
                finish()
            }
        )
    }

    //标题栏右按钮
    override fun getBottomButton(): BottomButton {
        return BottomButton(
            text = getString(R.string.app_main_withdrawal_record)
        ) {
            // 提现记录页面
            openActivity(WithdrawalRecordActivity::class.java)
        }
    }

    override fun getTopBar(): TopBarView {
        return binding.topBar
    }

    /**
     * 金额输入框设置输入过滤
     */
    private fun setAmountInputFilter() {
        val filters = arrayOf<InputFilter>(AmountInputFilter())
        binding.etAmount.filters = filters
    }

    inner class WithdrawalSubmitter {
        //提交申请提现
        fun submitWithdrawal() {
            //先判断提现金额
            val amount = binding.etAmount.text.toString()
            // Each check shows one toast and returns at the first failure, so withdraw is called
            // only when all three fields are filled and the amount is not zero.
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.showToast("请输入提现金额")
                return
            }

            val fen = MoneyUtils.toCents(amount)

            // Text that is not empty but whose cent value comes out as 0 is stopped here instead
            // of being sent.
            if (fen == 0) {
                ToastUtils.showToast("请输入大于0的金额")
                return
            }

            //再判断真实姓名
            val realName = binding.etRealName.text.toString()
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showToast("请输入支付宝真实姓名")
                return
            }

            //再判断账户
            val account = binding.etAccount.text.toString()
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast("请输入支付宝真实账户名")
                return
            }

            // The phone is read when submitting, not cached when the screen opens.
            val phone = AppData.instance.mobile
            viewModel.withdraw(account, realName, phone, fen)
        }
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.pageState.observe(this) {
            when (it) {
                PageState.LOADING -> {
                    showLoading()
                }

                PageState.SUCCESS -> {
                    dismissLoading()
                    LiveDataBus.getInstance().with("myInvitation", String::class.java).setValue("refresh")
                    successDialog.show()
                }

                PageState.ERROR -> {
                    ToastUtils.showToast(it.errorInfo.errorMsg)
                    dismissLoading()
                }

                else -> {
                    dismissLoading()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // submitWithdrawal is reached only through this binding property, so setting it here is
        // what lets the layout start a submission.
        binding.handler = WithdrawalSubmitter()

        val money = intent.getStringExtra("money")
        // The money extra only changes the hint text. This code neither puts it in the field nor
        // uses it to limit the amount, and a missing or empty extra falls back to the generic
        // prompt.
        binding.etAmount.hint = if (TextUtils.isEmpty(money)) {
            "请输入提现金额"
        } else {
            "可提现金额${money}元"
        }

        //设置金额输入过滤
        setAmountInputFilter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal
    }

}
