/*
 * Collects a name, ID card number, phone and SMS code to run real-name verification for the card
 * whose iccid and display number arrive through newInstance's arguments. initView reads those
 * arguments, binds the click handler and view model, and builds the countdown timer, which
 * sendVerifyCode then starts. submit shows loading and hands every field to the view model, and
 * verifyDone dismisses that loading. onDestroy cancels the timer.
 */
package com.talmefen.app.home.ui

import android.os.Bundle
import android.os.CountDownTimer

import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentRealNameInputBinding
import com.talmefen.app.home.viewmodel.RealNameInputViewModel

import java.util.regex.Pattern

class RealNameInputFragment :
    BaseFragment<RealNameInputViewModel, FragmentRealNameInputBinding>() {

    /**
     * Stays an empty string when the argument is missing.
     */
    private var mIccid: String = ""
    private var mCardNumShow: String = ""
    var countDownTimer: CountDownTimer? = null

    companion object {
        fun newInstance(iccid: String, cardNumShow: String): RealNameInputFragment {
            return RealNameInputFragment().apply {
                arguments = Bundle().apply {
                    putString("iccid", iccid)
                    putString("cardNumShow", cardNumShow)
                }
            }
        }
    }
    fun initCountDownTimer() {
        // Runs for 60 seconds with one tick per second, but only once sendVerifyCode calls start.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            // 重写父类的方法
            override fun onTick(millisUntilFinished: Long) {
                // Once the host activity is finishing, ticks stop updating the label.
                if (!mActivity.isFinishing) {
                    // Remaining milliseconds minus one second, in whole seconds, padded to two
                    // digits. For example, 59000 ms gives "58" and 5000 ms gives "04". Values under
                    // 1000 truncate to "00".
                    var time = (((millisUntilFinished - 1000) / 1000).toString())
                    if (time.length < 2) {
                        time = "0${time}"
                    }
                    mViewModel.countdownString.set("${time}秒后")
                }
            }

            // Clearing the countdown flag lets the next valid tap restart the timer, and the label
            // returns to its starting text.
            override fun onFinish() {
                mViewModel.countdown.set(false)
                mViewModel.countdownString.set("60秒后")
            }
        }
    }
    private fun readArguments() {
        // Without arguments, both fields keep their empty defaults.
        val args = arguments ?: return
        mIccid = args.getString("iccid").orEmpty()
        mCardNumShow = args.getString("cardNumShow").orEmpty()
    }

    /**
     * The pattern needs 11 digits: 1, then 3–9, then nine more. "13812345678" matches, while
     * "12812345678" and a 12-digit string fail, because the anchors make find act as a full match.
     */
    fun isValidPhone(phone: String): Boolean {
        val regex = "^(1[3-9])\\d{9}$" // 手机号11位
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(phone)
        return matcher.find()
    }

    override fun initView(savedInstanceState: Bundle?) {
        readArguments()
        binding.clickHandler = ClickHandler()
        binding.viewModel = mViewModel
        // The timer must exist before any click, or start on the null reference does nothing.
        initCountDownTimer()
        val phoneNumber = AppData.instance.getPhoneNumber()
        binding.etPhone.setText(phoneNumber)
        binding.tvCardNum.setText(mCardNumShow)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_real_name_input
    }

    override fun createObserver() {
        // Dismisses the loading that submit shows.
        mViewModel.verifyDone.observe(viewLifecycleOwner) { dismissLoading() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from writing to the view model after the fragment is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    inner class ClickHandler {

        fun sendVerifyCode() {
            if (isValidPhone(binding.etPhone.text.toString())) {
                // The timer starts only when no countdown is running. The code request below is
                // still sent on every tap with a valid number.
                if (!mViewModel.countdown.get()) {
                    mViewModel.countdown.set(true)
                    countDownTimer?.start()
                }
                mViewModel.requestVerifyCode(
                    binding.etPhone.text.toString()
                )
            }
        }

        fun submit() {
            // When the user is not logged in, the tap does nothing and no loading is shown.
            if (AppData.instance.isUserLogin()) {
                showLoading()
                mViewModel.realNameVerify(
                    mIccid,
                    binding.etName.text.toString(),
                    binding.etIdCard.text.toString(),
                    binding.etPhone.text.toString(),
                    binding.etCode.text.toString()
                )
            }

        }
    }
}
