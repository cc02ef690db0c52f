/*
 * Lets the user move the account to a new phone number. The handler checks the input fields and
 * asks the view model either to send a code or to submit the change. Two observers turn the view
 * model's page states into loading dialogs, toasts and follow-up steps. A successful code send
 * starts a 60-second timer that writes a countdown label into the view model. A successful change
 * stores the new number, posts bus events and closes the page. The timer is built in initView, so
 * it exists before any send can succeed, and it is cancelled in onDestroy.
 */
package com.talmefen.app.phone.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.PageChangePhoneBinding
import com.talmefen.app.home.helper.HomeHelper
import com.talmefen.app.phone.viewmodel.ChangePhoneVm
import com.talmefen.app.utils.CommonUtil
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState
import topbar.TopBarView

class ChangePhoneActivity : MviBaseActivity<ChangePhoneVm, PageChangePhoneBinding>() {

    /**
     * Stays null until initView builds it. It is started only when the view model's countdown flag
     * is false, so a second successful send does not restart a running countdown.
     */
    private var countDownTimer : CountDownTimer ?= null


    override fun getLayoutId(): Int = R.layout.page_change_phone

    override fun getTopBar(): TopBarView = binding.topBar

    private fun initCountDownTimer() {
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Skips label updates once the activity is finishing.
                if (!this@ChangePhoneActivity.isFinishing) {
                    // One second is taken off before dividing. For example, 59000 ms gives 58 and
                    // shows "58秒", and 8500 ms gives 7, which is padded to "07秒".
                    var strSecond: String =
                        ((millisUntilFinished - 1000) / 1000).toString()
                    if (strSecond.length < 2){
                        strSecond = "0$strSecond"
                    }
                    viewModel.countdownString.set("${strSecond}秒")
                }
            }

            override fun onFinish() {
                // Clearing the flag lets the next successful send start the timer again.
                viewModel.countdown.set(false)
                viewModel.countdownString.set("60秒后")
            }
        }
    }


    override fun initData() {
        super.initData()
        viewModel.titleName.set(AppData.instance.titleName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.setHandler(ChangePhoneHandler())
        binding.setViewModel(viewModel)
        initCountDownTimer()
    }

    override fun createObserver() {
        super.createObserver()

        viewModel.sendCodeState.observe(this){page->
            when(page){
                PageState.LOADING -> showLoading("正在获取验证码")

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(page.errorInfo.errorMsg)
                }
                PageState.SUCCESS -> {
                    dismissLoading()
                    ToastUtils.showToast("发送成功")
                    // The flag is set before start(), so repeated SUCCESS states during a
                    // countdown are ignored.
                    if(!viewModel.countdown.get()){
                        viewModel.countdown.set(true)
                        countDownTimer?.start()
                    }
                }
                else -> {
                    dismissLoading()
                }
            }
        }

        viewModel.changePhoneState.observe(this){page->
            when(page){
                PageState.LOADING -> showLoading()
                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(page.errorInfo.errorMsg)
                }
                PageState.SUCCESS -> {
                    //换绑成功
                    dismissLoading()
                    ToastUtils.showToast("换绑成功")
                    Log.e("devlog","换绑手机成功")
                    // Reads the new-number field at the moment of success, trimmed the same way as
                    // when it was submitted.
                    AppData.instance.mobile = binding.newPhoneInput.text.toString().trim()
                    HomeHelper.setIsSwitch(true)
                    // Posts index 0 and a "reLoadData" request to any observers of these bus keys
                    // before the page finishes.
                    LiveDataBus.getInstance().with("index", Int::class.java).setValue(0)
                    LiveDataBus.getInstance().with("home", String::class.java).setValue("reLoadData")
                    finish()
                }
                else -> {
                    dismissLoading()
                }
            }
        }
    }


    inner class ChangePhoneHandler{
        fun sendVerifyCode(){
            val newPhoneNum = binding.newPhoneInput.text.toString().trim()
            // An invalid number shows a toast and returns without calling the view model.
            if(!CommonUtil.isPhoneNumber(newPhoneNum)){
                ToastUtils.showToast("请输入正确的新手机号")
                return
            }
            viewModel.sendVerifyCode(newPhoneNum)
        }

        fun submitChangePhone(){
            val oldPhoneNum = binding.oldPhoneInput.text.toString().trim()
            val newPhoneNum = binding.newPhoneInput.text.toString().trim()
            val verifyCode = binding.verifyCodeInput.text.toString().trim()

            // The checks run in order, and the first one that fails shows its toast and stops the
            // submit. The view model is called only when all four checks pass.
            if(!CommonUtil.isPhoneNumber(oldPhoneNum)){
                ToastUtils.showToast("请输入正确的原手机号")
                return
            }

            if(!CommonUtil.isPhoneNumber(newPhoneNum)){
                ToastUtils.showToast("请输入正确的新手机号")
                return
            }

            // Compares the trimmed strings, so inputs that differ only by surrounding spaces count
            // as the same number.
            if(oldPhoneNum == newPhoneNum){
                ToastUtils.showToast("新手机号不能与原手机号相同")
                return
            }

            if(verifyCode.isBlank()){
                ToastUtils.showToast("请输入验证码")
                return
            }

            viewModel.changePhone(oldPhoneNum,newPhoneNum,verifyCode)
        }



    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from writing into the view model after the activity is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
