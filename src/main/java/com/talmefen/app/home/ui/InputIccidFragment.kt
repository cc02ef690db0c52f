/*
 * Collects an ICCID, the stored phone number and an SMS code, then passes them to the view model's
 * checkBind. A bound ClickHandler drives the flow: scanning fills the ICCID field from a bus
 * message, sending a code starts a 60-second countdown whose label and enabled flag live in the
 * view model, and submitting calls checkBind. A "success" message on the bind channel shows a
 * dialog, and picking in that dialog posts "1" to the navigation channel.
 */
package com.talmefen.app.home.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentInputIccidBinding
import com.talmefen.app.home.dialog.ImgTitleContentDialog
import com.talmefen.app.home.viewmodel.InputIccidViewModel
import com.uuzuche.lib_zxing.activity.CaptureActivity

import utils.PermissionUtils

import bus.LiveDataBus

class InputIccidFragment : BaseFragment<InputIccidViewModel, FragmentInputIccidBinding>() {
    /**
     * The scanner is launched through mActivity, so its result is delivered to the activity, not
     * to this fragment.
     */
    private val scanRequestCode = 10010
    private var timer: CountDownTimer? = null
    private val imgTitleContentDialog: ImgTitleContentDialog by lazy {
        ImgTitleContentDialog(mActivity)
    }

    companion object {
        @JvmStatic
        fun newInstance(): InputIccidFragment {
            return InputIccidFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_input_iccid
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.apply {
            LiveDataBus.getInstance()
                .with("bind_card_suceess", String::class.java)
                .observe(this@InputIccidFragment) {
                    // Only the exact string "success" opens the dialog; any other value on this
                    // channel is ignored.
                    if (it == "success") {
                        imgTitleContentDialog.show()
                    }
                }
            LiveDataBus.getInstance().with("QRCODERESULT", String::class.java)
                .observe(this@InputIccidFragment) {
                    // A QR result replaces whatever is already in the ICCID field.
                    requireView().findViewById<EditText>(R.id.iccid_input).setText(it)
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.click = ClickHandler()
        binding.viewmodel = mViewModel

        // The timer is only built here; onSendCodeClick starts it.
        createCountDownTimer()
        imgTitleContentDialog.setOnItemSelected {
            LiveDataBus.getInstance().with("go_navigation_data").value = "1"
            imgTitleContentDialog.dismiss()
        }

        // onSendCodeClick and onSubmitClick read the phone number back from this view.
        requireView().findViewById<TextView>(R.id.phone_num).text = AppData.instance.getPhoneNumber()

        val str = "· 用户一天内最多可尝试三次实名认证，请勿录入虚假信息。"
        // The red span covers the four characters starting where this substring is found.
        val startIndex = str.indexOf("三次实名")
        val builder = SpannableStringBuilder(str).apply {
            setSpan(ForegroundColorSpan(Color.RED), startIndex, startIndex + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        requireView().findViewById<TextView>(R.id.tv_tips).text = builder
    }

    private fun createCountDownTimer() {
        timer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!mActivity.isFinishing) {
                    // Subtracting a second before dividing shifts the label down by one: 9500 ms
                    // left gives 8500 / 1000 = 8, padded to "08".
                    var time = ((millisUntilFinished - 1000) / 1000).toString()
                    if (time.length < 2) {
                        time = "0$time"
                    }
                    mViewModel.code.set("${time}秒后")
                }
            }

            override fun onFinish() {
                // Clearing enabled lets the next send click restart the countdown, and the label
                // returns to the full 60 seconds.
                mViewModel.enabled.set(false)
                mViewModel.code.set("60秒后")
            }
        }
    }

    private fun openScanner() {
        PermissionUtils.init(mActivity).request { isAllGranted, granted, deniedForever ->
            if (isAllGranted) {
                val intent = Intent(mActivity, CaptureActivity::class.java)
                mActivity.startActivityForResult(intent, scanRequestCode)
            } else {
                Toast.makeText(mActivity, "These permissions are denied: " + deniedForever, Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class ClickHandler {
        fun onScanClick() {
            openScanner()
        }

        fun onSendCodeClick() {
            // The countdown starts only while enabled is false, so clicks during it don't restart
            // it, yet getVerificationCode below runs on every click.
            if (mViewModel.enabled.get().not()) {
                mViewModel.enabled.set(true)
                timer?.start()
            }
            mViewModel.getVerificationCode(requireView().findViewById<TextView>(R.id.phone_num).text.toString())
        }

        fun onSubmitClick() {
            // Needs a non-empty ICCID (not trimmed) and an SMS code that is non-empty after
            // trimming; otherwise the click does nothing and shows no message.
            if (requireView().findViewById<EditText>(R.id.iccid_input).text.toString().length > 0 && requireView().findViewById<EditText>(R.id.sms_code).text.toString().trim().isNotEmpty()) {
                mViewModel.checkBind(requireView().findViewById<EditText>(R.id.iccid_input).text.toString(),
                    requireView().findViewById<TextView>(R.id.phone_num).text.toString(),
                    requireView().findViewById<EditText>(R.id.sms_code).text.toString().trim()
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from writing into the view model after the fragment is destroyed.
        if (null != timer) {
            timer?.cancel()
            timer = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
