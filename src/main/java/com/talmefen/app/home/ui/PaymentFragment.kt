/*
 * Runs the payment step for buying a package. initView fills in the package details from AppData,
 * makes balance the default choice, wires up the three result dialogs and asks the view model for
 * the effective period. The PayOptionHandler methods, bound through the layout, change payType and
 * create the order. createObserver reacts to the view model's results: a pay-info result starts
 * the WeChat SDK or opens a URL and sets awaitingPayment, which onResume turns into a confirm
 * prompt. A balance payment, a status code of 2 or a null pay-info with nothing to query ends on
 * the success screen or posts a navigation event, depending on type.
 */
package com.talmefen.app.home.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentPaymentBinding
import com.talmefen.app.home.bean.EffectTimeBean
import com.talmefen.app.home.bean.PayInfo
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.home.dialog.RepayDialog
import com.talmefen.app.home.dialog.TipsDialog
import com.talmefen.app.home.viewmodel.PaymentFragmentViewModel
import com.talmefen.app.personal.bean.OrderPayStatuBean
import com.talmefen.app.personal.dialog.TitleDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import util.PriceFormatter
import navigation.ActivityLauncher
import toast.ToastHelper

class PaymentFragment :
    BaseFragment<PaymentFragmentViewModel, FragmentPaymentBinding>() {

    /**
     * Filled from the "type" argument in initView. With "activity", success starts
     * BuyOrderPackageSuccessActivity and finishes the host activity; with any other value, success
     * posts "3" to "go_navigation_data".
     */
    private var type: String = ""
    /**
     * Becomes true once an external payment app or URL has been launched. While it is true, every
     * onResume shows payConfirmDialog. The dialog's result listener and the repayData observer
     * clear it.
     */
    private var awaitingPayment = false
    private val tipsDialog: TipsDialog by lazy { TipsDialog(mActivity) }
    private val repayDialog: RepayDialog by lazy { RepayDialog(mActivity) }

    /**
     * Asks the user, after they return from an external payment, whether they paid. The listener
     * in initView treats "sure" and every other result differently.
     */
    private val payConfirmDialog: TitleDialog by lazy {
        TitleDialog(
            mActivity, "请先完成支付", "我已支付", "未支付"
        )
    }
    /**
     * Shown only by confirmPay when payType is "3", so a balance payment needs an extra
     * confirmation before the order is created.
     */
    private val useBalanceDialog: TitleDialog by lazy {
        TitleDialog(
            mActivity, "你确定使用余额支付吗？", "确认支付", "取消"
        )
    }

    // "1" WeChat, "2" Alipay, "3" balance
    private var payType = "0"
    /**
     * orderId and payAmount come only from a repayData value, and the repayDialog cancel and pay
     * actions reuse orderId.
     */
    private var orderId = ""
    private var payAmount = ""

    companion object {
        /**
         * Stores the mode under the "type" key that initView reads back. This class only checks
         * for the values "activity" and "fragment".
         */
        fun newInstance(type: String) = PaymentFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.apply {
            // Each substring(0, 10) keeps the first ten characters of the start and end times, so
            // both strings must be at least that long or substring throws. The same range text is
            // also saved in AppData.effectiveTime.
            effectTimeData.observe(binding.lifecycleOwner!!) {
                requireView().findViewById<TextView>(R.id.package_time).text =
                    it.startTime.substring(0, 10) + "至" + it.endTime.substring(0, 10)
                AppData.instance.effectiveTime = it.startTime.substring(0, 10) + "至" + it.endTime.substring(0, 10)
                requireView().findViewById<TextView>(R.id.balance_number).text =
                    "剩余" + PriceFormatter.formatPrice(it.amount) + "元"

                // With balance unsupported, the balance row and the "more" toggle are hidden and
                // the other methods are shown. The default moves from "3" to "1", so confirmPay
                // creates a WeChat order instead of opening the balance dialog.
                if (!it.supportBalancePay) {
                    requireView().findViewById<RelativeLayout>(R.id.balance_pay).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.more_pay_text).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.more_pay_ll).visibility =
                        View.VISIBLE
                    requireView().findViewById<CheckBox>(R.id.cb_wechat).isChecked = true
                    payType = "1"
                }
            }

            payInfoData.observe(binding.lifecycleOwner!!) {
                if (it != null) {
                    AppData.instance.orderNo = it.orderNo
                    val payEnvironment = it.payEnvironment
                    val payInfo = it.payInfo
                    // A payEnvironment of 1 sends the prepay fields to the WeChat SDK. Any other
                    // value treats qrCode as a URI and opens it in another app.
                    if (payEnvironment == 1) {
                        startWeChatPay(payInfo)
                    } else {
                        openPayUrl(payInfo?.qrCode)
                    }
                    // Set after the launch so that onResume, on the user's return, asks whether
                    // the payment went through.
                    awaitingPayment = true
                } else {
                    // A null result with a stored order number and a non-balance method asks the
                    // server for the order's status. Otherwise it counts as a finished purchase.
                    // orderNo lives on the AppData singleton, so it may be left over from an
                    // earlier pay-info result.
                    val appData = AppData.instance
                    if ((!TextUtils.isEmpty(appData.orderNo)) && !payType.equals("3")) {
                        mViewModel.queryPayStatus(appData.orderNo)
                    } else {
                        if (type.equals("activity")) {
                            ActivityLauncher.start(
                                mActivity,
                                BuyOrderPackageSuccessActivity::class.java
                            )
                            mActivity.finish()
                        } else {
                            LiveDataBus.getInstance().with("go_navigation_data").value = "3"
                        }
                    }
                }
            }
            // Value is "orderId|amount" of an unpaid order
            repayData.observe(viewLifecycleOwner) {
                // Clearing the flag stops onResume from showing the confirm prompt again over the
                // repay dialog. For example, "A1|9.90" gives orderId "A1" and payAmount "9.90". A
                // value without "|" makes index 1 throw.
                awaitingPayment = false
                payConfirmDialog.dismiss()
                orderId = it.split("|")[0]
                payAmount = it.split("|")[1]
                repayDialog.show()
                repayDialog.setAmount(payAmount)
            }
            // A successful balance payment skips the status query and goes straight to the same
            // success path as a status code of 2.
            balancePayData.observe(binding.lifecycleOwner!!) {
                useBalanceDialog.dismiss()
                if (type.equals("activity")) {
                    ActivityLauncher.start(
                        mActivity,
                        BuyOrderPackageSuccessActivity::class.java
                    )
                    mActivity.finish()
                } else {
                    LiveDataBus.getInstance().with("go_navigation_data").value = "3"
                }
            }
            orderPayStatusData.observe(binding.lifecycleOwner!!) {
                // The status description is always shown as a toast. Only statusCode 2 moves on;
                // any other code leaves the user on this screen.
                ToastHelper(mActivity, it.statusDesc).show()
                if (it.statusCode == 2) {
                    if (type.equals("activity")) {
                        ActivityLauncher.start(
                            mActivity,
                            BuyOrderPackageSuccessActivity::class.java
                        )
                        mActivity.finish()
                    } else {
                        LiveDataBus.getInstance().with("go_navigation_data").value = "3"
                    }
                }
            }
        }
    }

    /**
     * ACTION_VIEW lets whichever installed app handles the URI's scheme open it. startActivity
     * throws ActivityNotFoundException if no app matches.
     */
    private fun openPayUrl(appPayRequest: String?) {
        val uri = Uri.parse(appPayRequest)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * Copies each PayInfo field into a PayReq; a null payInfo leaves every field null. The
     * fragment learns nothing back from sendReq and only finds out the outcome through onResume,
     * the confirm dialog and the status query.
     */
    private fun startWeChatPay(payInfo: PayInfo?) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false)

        val req = PayReq()
        req.appId = payInfo?.appId
        req.partnerId = payInfo?.partnerId
        req.prepayId = payInfo?.prepayId
        req.packageValue = payInfo?.packageValue
        req.nonceStr = payInfo?.nonceStr
        req.timeStamp = payInfo?.timeStamp
        req.sign = payInfo?.sign
        api.sendReq(req)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.setClick(
            PayOptionHandler()
        )
        // Balance is preselected here. effectTimeData can later change this to WeChat when balance
        // is not supported.
        requireView().findViewById<CheckBox>(R.id.cb_balance).isChecked = true
        payType = "3"
        // The cast requires a String argument under "type", as newInstance supplies.
        type = arguments?.get("type") as String
        val appData = AppData.instance
        requireView().findViewById<TextView>(R.id.package_money).text = appData.packagePrice
        requireView().findViewById<TextView>(R.id.go_pay).text = "去支付" + appData.packagePrice
        requireView().findViewById<TextView>(R.id.package_name).text = appData.packageName
        requireView().findViewById<TextView>(R.id.package_type).text = appData.packageType
        // The tip is only ever made visible here, never hidden again.
        if (appData.packageType.equals("基础包")) {
            requireView().findViewById<TextView>(R.id.package_type_tip).visibility = View.VISIBLE
        }

        // "sure" in fragment mode navigates away without asking the server. In activity mode it
        // queries the status. Any other result also queries the status. Every branch clears
        // awaitingPayment and dismisses the dialog.
        payConfirmDialog.setOnResultListener {
            if (it.equals("sure")) {
                if (type == "fragment") {
                    awaitingPayment = false
                    payConfirmDialog.dismiss()
                    LiveDataBus.getInstance().with("go_navigation_data").value = "3"
                } else if (type == "activity") {
                    awaitingPayment = false
                    payConfirmDialog.dismiss()
                    mViewModel.queryPayStatus(AppData.instance.orderNo)
                }
            } else {
                mViewModel.queryPayStatus(AppData.instance.orderNo)
                awaitingPayment = false
                payConfirmDialog.dismiss()
            }
        }

        // Only "sure" creates the order, and the dialog closes either way. payType is "3" here,
        // because confirmPay opens this dialog only in that case.
        useBalanceDialog.setOnResultListener {
            if (it.equals("sure")) {
                val appData = AppData.instance
                mViewModel.createOrder(
                    appData.cardNumber,
                    appData.packageId,
                    appData.orderType, payType
                )
            }
            useBalanceDialog.dismiss()
        }

        // Only the result strings "cancle" and "pay" act on orderId and close the dialog. Any
        // other result leaves it open.
        repayDialog.setOnResultListener {
            if (it.equals("cancle")) {
                mViewModel.cancelOrder(orderId)
                repayDialog.dismiss()
            } else if (it.equals("pay")) {
                mViewModel.repayOrder(orderId)
                repayDialog.dismiss()
            }
        }

        // Its answer arrives through effectTimeData, which fills in the period and balance text.
        mViewModel.loadEffectTime(appData.cardNumber, appData.packageId, appData.orderType)

    }

    /**
     * Given to the layout through binding.setClick. Each select method sets payType, highlights
     * one row, and checks only its own box while clearing the other two.
     */
    inner class PayOptionHandler {
        fun selectWechatPay() {
            payType = "1"
            requireView().findViewById<RelativeLayout>(R.id.wechat_pay).setBackgroundResource(R.drawable.select_pay_bg)
            requireView().findViewById<RelativeLayout>(R.id.ali_pay).background = null
            requireView().findViewById<RelativeLayout>(R.id.balance_pay).background = null
            requireView().findViewById<CheckBox>(R.id.cb_wechat).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cb_balance).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cb_ali).isChecked = false
        }

        fun selectBalancePay() {
            payType = "3"
            requireView().findViewById<RelativeLayout>(R.id.balance_pay).setBackgroundResource(R.drawable.select_pay_bg)
            requireView().findViewById<RelativeLayout>(R.id.wechat_pay).background = null
            requireView().findViewById<RelativeLayout>(R.id.ali_pay).background = null
            requireView().findViewById<CheckBox>(R.id.cb_balance).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cb_wechat).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cb_ali).isChecked = false

        }

        fun selectAliPay() {
            payType = "2"
            requireView().findViewById<RelativeLayout>(R.id.ali_pay).setBackgroundResource(R.drawable.select_pay_bg)
            requireView().findViewById<RelativeLayout>(R.id.wechat_pay).background = null
            requireView().findViewById<RelativeLayout>(R.id.balance_pay).background = null
            requireView().findViewById<CheckBox>(R.id.cb_ali).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cb_wechat).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cb_balance).isChecked = false
        }

        /**
         * Balance goes through the confirmation dialog first. WeChat and Alipay create the order
         * at once, and the result comes back through payInfoData.
         */
        fun confirmPay() {
            if (payType.equals("3")) {
                useBalanceDialog.show()
            } else {
                val appData = AppData.instance
                mViewModel.createOrder(
                    appData.cardNumber,
                    appData.packageId,
                    appData.orderType, payType
                )
            }
        }

        /**
         * Shows the same hidden methods that the unsupported-balance branch reveals.
         */
        fun showMorePay() {
            requireView().findViewById<RelativeLayout>(R.id.more_pay_text).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.more_pay_ll).visibility = View.VISIBLE
        }

        fun showTipsDialog() {
            tipsDialog.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so returning from the WeChat app or the browser shows
        // the prompt until a dialog result or a repay result clears the flag.
        if (awaitingPayment) {
            payConfirmDialog.show()
        }
    }
}
