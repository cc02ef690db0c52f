/*
 * Runs a page that authenticates one SIM card (by ICCID) at a time for the current device, using
 * its portable-device MAC, terminal MAC, phone number and an SMS code. initView binds the layout
 * and reads the ICCID list from the launching intent, and initData fills the phone, asks the view
 * model for MAC info and sets the tip and button text from that list. Sending a code stores a
 * certificate and starts a 60-second countdown, and the confirm click needs that certificate.
 * After a successful commit with cards still left, the page relaunches itself with the remaining
 * ICCIDs and finishes.
 */
package com.talmefen.app.authentication.ui

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talmefen.app.R
import com.talmefen.app.authentication.bean.SendWirelessAuthCodeDTO
import com.talmefen.app.authentication.bean.WirelessCommitDTO
import com.talmefen.app.authentication.vm.DeviceSecondAuthVm
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.PageDeviceSecondAuthBinding
import com.talmefen.app.utils.CommonUtil
import com.talmefen.app.utils.PageStateUtils
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState
import topbar.TopBarView

class DeviceSecondAuthPage: MviBaseActivity<DeviceSecondAuthVm,PageDeviceSecondAuthBinding>() {

    companion object {
        /**
         * Puts the list under the "iccidList" key, which is the key loadIccidList reads back.
         */
        fun start(activity: AppCompatActivity, iccidList: ArrayList<String>) {
            val bundle = Bundle().apply {
                putStringArrayList("iccidList", iccidList)
            }
            launchActivity(activity, bundle, DeviceSecondAuthPage::class.java)
        }
    }

    override fun getTopBar(): TopBarView = binding.topBar

    private var countDownTimer: CountDownTimer? = null

    /**
     * ICCID being authenticated on this page: the first entry of the list, or empty when none was
     * passed.
     */
    private var mAuthIccid:String = ""

    /**
     * Certificate returned by a successful code send; stays blank until then, and onConfirmClick
     * refuses to commit while it is blank.
     */
    private var mCertificate:String = ""

    private val iccids:MutableList<String> = mutableListOf()

    /**
     * Reads iccids, so the tip text and button label are only correct if loadIccidList has already
     * filled the list.
     */
    override fun initData() {
        super.initData()
        viewModel.getPhone().set(AppData.instance.getPhoneNumber())
        viewModel.queryMacInfo(AppData.instance.deviceId, true)
        // The six-character prefix puts the count at index 6, and the span colors all its digits.
        // With 3 cards the "3" turns red; with 12 cards the "12" does.
        val rawText = "当前设备还有${iccids.size}张卡需认证"
        val spannableString = SpannableString(rawText)
        // Highlight the card count
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            6,
            6 + iccids.size.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tipText.setText(spannableString)
        // One card or none means this is the last step; more cards gives the label that leads on
        // to the next one.
        val text = if(iccids.size <= 1) "提交" else "提交并验证下一个"
        binding.submitBtn.setText(text)
    }

    override fun createObserver() {
        super.createObserver()
        // Only non-blank values are written, so an empty emission never clears what the user
        // typed.
        viewModel.getMacAddressData().observe(this) {value->
            if (!value.isNullOrBlank()) {
                binding.macAddressEt.setText(value)
            }
        }
        viewModel.getTerminalMacAddressData().observe(this) {value->
            if (!value.isNullOrBlank()) {
                binding.terminalMacAddressEt.setText(value)
            }
        }
        viewModel.getMacResultData().observe(this) {
            // A MAC supplied by the server locks its field and hides its scan icon; a blank one
            // unlocks the field so the user can type or scan it.
            if(it.pageState == PageState.SUCCESS){
                val mac = it.data?.mac
                if (!mac.isNullOrBlank()) {
                    binding.macAddressEt.isEnabled = false
                    binding.macScanIv.visibility = View.GONE
                    binding.macAddressEt.setText(mac)
                } else {
                    binding.macAddressEt.isEnabled = true
                    binding.macScanIv.visibility = View.VISIBLE
                }
                val terminalMac = it.data?.terminalMac
                if (!terminalMac.isNullOrBlank()) {
                    binding.terminalMacAddressEt.isEnabled = false
                    binding.terminalMacScanIv.visibility = View.GONE
                    binding.terminalMacAddressEt.setText(terminalMac)
                } else {
                    binding.terminalMacAddressEt.isEnabled = true
                    binding.terminalMacScanIv.visibility = View.VISIBLE
                }
            }
        }
        viewModel.getSendCodeData().observe(this) {
            when(it.pageState){
                PageState.LOADING->{
                    showLoading()
                }
                PageState.SUCCESS -> {
                    dismissLoading()
                    ToastUtils.showToast("验证码发送成功")
                    // A null payload becomes "", which keeps the confirm check blocking the
                    // commit.
                    this.mCertificate = it.data ?: ""
                    // The countdown flag stops a repeated success from restarting a timer that is
                    // already running; the timer is null until initCountDownTimer has run.
                    if(!viewModel.countdown.get()){
                        viewModel.countdown.set(true)
                        countDownTimer?.start()
                    }
                }
                PageState.ERROR->{
                    dismissLoading()
                    ToastUtils.showToast(it.pageState.errorInfo.getErrorMsg())
                }
                PageState.EMPTY->{
                    dismissLoading()
                    ToastUtils.showToast("获取凭证失败")
                }
                else -> {}
            }
        }
        viewModel.getCommitData().observe(this) {
            // This stream emits a PageState directly, unlike the send-code stream, which wraps one
            // with its data.
            when(it){
                PageState.LOADING->{
                    showLoading()
                }
                PageState.SUCCESS -> {
                    dismissLoading()
                    // Example: for [A, B, C] with A current, the page relaunches with [B, C] and B
                    // becomes the next card. The filter drops every entry equal to the current
                    // ICCID, duplicates included.
                    if(iccids.size > 1){
                        ToastUtils.showToast("认证成功，请进行下一个卡的认证")
                        // Continue with the cards that are still left
                        val newIccids = ArrayList(iccids.filter { item -> item != mAuthIccid })
                        start(this,newIccids)
                    }else{
                        ToastUtils.showToast("认证成功")
                    }
                    // Finishes in both branches, so each card gets its own fresh page instance.
                    finish()
                }
                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(it.errorInfo.getErrorMsg())
                }
                else -> {}
            }
        }
    }

    /**
     * Cancels the timer so its ticks stop writing to the view model after the page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    private fun initCountDownTimer(){
        // Runs for 60 seconds with a tick every second.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if(!isFinishing){
                    // Subtracts one second before dividing and pads to two digits: 59999 ms gives
                    // 58998 / 1000 = 58, "58"; 5500 ms gives 4, "04".
                    var valueTime = ((millisUntilFinished - 1000) / 1000).toString()
                    if (valueTime.length < 2) {
                        valueTime = "0$valueTime"
                    }
                    viewModel.countdownString.set("${valueTime}秒后")
                }
            }
            // Clearing the countdown flag lets the send-code observer start the timer again on the
            // next send.
            override fun onFinish() {
                viewModel.countdown.set(false)
                viewModel.countdownString.set("60秒后")
            }
        }
    }

    /**
     * With a null or empty extra the list stays empty and mAuthIccid stays "", so both click
     * handlers stop with a toast.
     */
    private fun loadIccidList(){
        iccids.clear()
        val list = intent.getStringArrayListExtra("iccidList")
        if(list.isNullOrEmpty()){
            return
        }
        iccids.addAll(list)
        mAuthIccid = iccids[0]
    }

    inner class ClickHandler {
        /**
         * The checks run in a fixed order and stop at the first failure, so only one toast shows
         * per click. A blank certificate means no code was sent successfully yet.
         */
        fun onConfirmClick() {
            val mac = binding.macAddressEt.text.toString()
            if (mac.isBlank()) {
                ToastUtils.showToast("请输入便携式物联网上网设备MAC地址")
                return
            }
            val terminalMac = binding.terminalMacAddressEt.text.toString()
            if (terminalMac.isBlank()) {
                ToastUtils.showToast("请输入联网终端设备MAC地址")
                return
            }
            if(mCertificate.isBlank()){
                ToastUtils.showToast("请先获取验证码")
                return
            }
            val code = binding.verifyCodeEt.text.toString()
            if(code.isBlank()){
                ToastUtils.showToast("请填写验证码")
                return
            }
            if(mAuthIccid.isBlank()){
                ToastUtils.showToast("要认证的卡号为空")
                return
            }
            viewModel.commit(WirelessCommitDTO(mCertificate,code,AppData.instance.deviceId,mac,terminalMac,true,mAuthIccid))
        }
        fun onSkipClick() {
            viewModel.skip()
        }
        fun onScanClick() {
            viewModel.scan(this@DeviceSecondAuthPage)
        }
        /**
         * An invalid phone number returns without any toast, before the MAC and ICCID checks are
         * reached.
         */
        fun onSendCodeClick() {
            val phone = viewModel.getPhone().get()
            if(!CommonUtil.isPhoneNumber(phone)){
                return
            }
            val mac = binding.macAddressEt.text.toString()
            if (mac.isBlank()) {
                ToastUtils.showToast("请输入便携式物联网上网设备MAC地址")
                return
            }
            val terminalMac = binding.terminalMacAddressEt.text.toString()
            if (terminalMac.isBlank()) {
                ToastUtils.showToast("请输入联网终端设备MAC地址")
                return
            }
            if (phone.isBlank()) {
                ToastUtils.showToast("请输入手机号")
                return
            }
            if(mAuthIccid.isBlank()){
                ToastUtils.showToast("要认证的卡号为空")
                return
            }
            val dto = SendWirelessAuthCodeDTO(
                mac,
                terminalMac,
                phone,
                mAuthIccid
            )
            viewModel.sendAuthCode(dto)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The layout calls the ClickHandler methods, reads the view model's fields and uses
        // CommonUtil through these bindings.
        binding.setClickHandler(ClickHandler())
        binding.setViewModel(viewModel)
        binding.setCommonUtil(CommonUtil)
        PageStateUtils.formatMacInput(binding.macAddressEt)
        PageStateUtils.formatMacInput(binding.terminalMacAddressEt)
        // Must come before the first click so mAuthIccid is set, and before any code send so the
        // timer exists to be started.
        loadIccidList()
        initCountDownTimer()
    }

    override fun getLayoutId(): Int = R.layout.page_device_second_auth

}
