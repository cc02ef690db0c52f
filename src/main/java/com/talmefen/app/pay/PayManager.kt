/*
 * Turns a server-supplied payment description into the matching launch: a WeChat SDK payment, a
 * WeChat mini program, the Alipay SDK, an Alipay scheme, a browser or in-app web page, the
 * pay-for-another page, UnionPay, or the balance callback. startPay first branches on
 * payEnvironment, then on payUniCode, then on orderReceiveType. Flows that leave the app raise a
 * paying flag. The host later calls dispatchPayCallback, which clears each raised flag and fires
 * the matching listener. The Alipay SDK path reports through alipayHandler instead, and
 * handlePayResult maps a pay_result extra to CloudQuickPayResult.
 */
package com.talmefen.app.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alipay.sdk.app.PayTask
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.home.bean.PayInfo
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.pay.page.PayForAnotherActivity
import com.talmefen.app.pay.page.PayWebIntermediaryActivity
import com.talmefen.app.utils.AppUtils
import com.talmefen.app.utils.ToastUtils
import com.talmefen.app.widget.TipDialog
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import config.AppConfig

/**
 * 支付管理：根据支付环境和流程类型拉起对应的支付方式
 */
class PayManager(
    val activity: Activity,
    val aliPayListener: () -> Unit,
    private val wxPayListener: () -> Unit,
    private val cloudQuickPayListener: (CloudQuickPayResult) -> Unit,
    private val balancePayListener: () -> Unit = {}
) {
    //微信支付进行中
    private var wxPaying = false

    //支付宝扫码支付进行中
    private var aliSchemePaying = false

    //快钱支付宝支付进行中
    private var ali99BillPaying = false

    //代付支付宝支付进行中
    private var aliPayForAnotherPaying = false

    //平台-自有支付宝支付进行中
    private var selfAliPaying = false

    //支付宝付款的标志位
    private val aliPayFlag = 1122

    // Bound to the main looper, so aliPayListener runs on the UI thread even though
    // payWithAlipaySdk posts from a worker thread. Only the what code is checked; the SDK result
    // in obj is not read here.
    private val alipayHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == aliPayFlag) {
                //支付宝支付结束
                aliPayListener()
            }
        }
    }

    /**
     * jumpType 跳转方式，0或空为内部web，其他为第三方web
     */
    private fun openPayUrl(url: String, jumpType: Int?) {
        // A URL mentioning alipay or weixin is first handed to an app that can open it. The
        // browser-or-WebView choice below applies only when handleAppScheme returns false.
        if (handleAppScheme(url)) return
        // The device-brand check takes priority over jumpType, so on these brands the URL always
        // goes to the browser.
        if (isHuaweiOrHonor()) {
            // 华为/荣耀：用默认浏览器打开
            AppUtils.openBrowser(activity, url)
        } else {
            //其他机型则根据支付链接返回的标识判断
            if (jumpType != null && jumpType != 0) {
                // Any non-zero jumpType lands here, including the -1 passed for orderReceiveType
                // "27" and "28"; only null or 0 reaches the WebView page.
                AppUtils.openBrowser(activity, url)
            } else {
                // 其他厂商：用内置 WebView 打开
                val intent = Bundle().apply {
                    putString("url", url)
                }
                launchActivity(activity, intent, PayWebIntermediaryActivity::class.java)
            }
        }
    }

    private fun isHuaweiOrHonor(): Boolean {
        // Lowercasing makes the match independent of how the device capitalises its reported
        // brand.
        val brand = Build.BRAND.lowercase()
        return brand == "huawei" || brand == "honor"
    }

    // Lets the host raise or clear the WeChat flag directly, which decides whether the next
    // dispatchPayCallback fires wxPayListener.
    fun setWxPaying(paying: Boolean) {
        wxPaying = paying
    }

    fun handlePayResult(data: Intent?) {
        // Safe calls turn a null intent or missing extras into null, which is reported as UNKNOWN.
        val result = data?.extras?.getString("pay_result")
        when {
            result == null -> cloudQuickPayListener(CloudQuickPayResult.UNKNOWN)
            // Matching ignores case, so "SUCCESS" and "Success" both give SUCCESS; any
            // unrecognised string falls through to UNKNOWN.
            result.equals("success", ignoreCase = true) -> cloudQuickPayListener(CloudQuickPayResult.SUCCESS)
            result.equals("fail", ignoreCase = true) -> cloudQuickPayListener(CloudQuickPayResult.FAIL)
            result.equals("cancel", ignoreCase = true) -> cloudQuickPayListener(CloudQuickPayResult.CANCEL)
            else -> cloudQuickPayListener(CloudQuickPayResult.UNKNOWN)
        }
    }

    // Each flag is checked on its own, so several raised flags fire several listeners, and
    // aliPayListener can run up to four times in one call. A flag is cleared before its listener
    // runs, so a repeated dispatch does not fire it again, while a flag the listener raises anew
    // stays set.
    fun dispatchPayCallback() {
        //微信支付返回
        if (wxPaying) {
            wxPaying = false
            wxPayListener()
        }

        //支付宝扫码支付返回
        if (aliSchemePaying) {
            aliSchemePaying = false
            aliPayListener()
        }

        //快钱支付宝支付返回
        if (ali99BillPaying) {
            ali99BillPaying = false
            aliPayListener()
        }

        //平台-自有支付宝支付返回
        if (selfAliPaying) {
            selfAliPaying = false
            aliPayListener()
        }

        //代付支付宝支付返回
        if (aliPayForAnotherPaying) {
            aliPayForAnotherPaying = false
            aliPayListener()
        }
    }

    /**
     * 支付流程统一处理
     * @param context 上下文
     * @param bean 支付信息
     * @param payForAnotherSuccessAction 代付成功后的动作，传给代付页面
     */
    fun startPay(
        context: AppCompatActivity,
        bean: PayInfoBean,
        payForAnotherSuccessAction: Int = 0,
    ) {
        // payUniCode, when it matches, takes priority over orderReceiveType; orderReceiveType is
        // only consulted in the else branches.
        when (bean.payEnvironment) {
            //支付类型=1 微信
            1 -> when (bean.payUniCode) {
                // payUniCode 1 opens the mini program from the bean's own fields and ignores
                // orderReceiveType entirely.
                1 -> launchMiniProgramPay(
                    bean.wechatMiniAppOriginalId,
                    bean.wechatMiniAppPath,
                )

                else -> {
                    // orderReceiveType is a string, so the codes match only as exact text. Any
                    // unlisted value, including null, falls to the native SDK payment built from
                    // payInfo.
                    when (bean.orderReceiveType) {
                        "12" -> payWithMiniProgramOrder(
                            bean.wechatMiniAppOriginalId,
                            bean.orderNo,
                        )

                        "13" -> launchMiniProgram(bean.payInfo?.g_id, bean.payInfo?.path)

                        "25" -> ToastUtils.showToast("暂不支持快钱支付")

                        "27" -> payWithWechatPage(bean.payInfo?.body, -1)

                        "29" -> payWithWechatPage(bean.payInfo?.body, bean.merchantJumpType)

                        "34" -> startPayForAnother(
                            context,
                            bean,
                            true,
                            payForAnotherSuccessAction,
                        )

                        else -> payWithWechat(bean.payInfo)
                    }
                }
            }

            //支付类型=2 支付宝
            2 -> {
                // This early return is what lets the branches below use payInfo!! without
                // throwing.
                if (bean.payInfo == null) {
                    TipDialog(activity, "in PayManager payInfo is null").show()
                    return
                }
                when (bean.payUniCode) {
                    // payUniCode 2 sends the body to a URL-based Alipay flow, whatever
                    // orderReceiveType says.
                    2 -> payWithSelfAlipay(bean.payInfo?.body, bean.merchantJumpType)

                    else -> when (bean.orderReceiveType) {
                        "8", "16" -> payAlipayQrcode(bean.payInfo!!.body)

                        "26" -> ToastUtils.showToast("暂不支持快钱支付")

                        "28" -> payWithSelfAlipay(bean.payInfo?.body, -1)

                        "30", "38", "43" -> payWithSelfAlipay(bean.payInfo?.body, bean.merchantJumpType)

                        "35" -> startPayForAnother(
                            context,
                            bean,
                            false,
                            payForAnotherSuccessAction
                        )

                        else -> payWithAlipaySdk(bean.payInfo!!.body)
                    }
                }
            }

            //支付类型=3 余额支付
            3 -> balancePayListener()

            //支付类型=6 云闪付
            6 -> if (bean.orderReceiveType == "24") {
                // For payEnvironment 6, any orderReceiveType other than "24" does nothing at all,
                // with no dialog shown.
                payUnionPay(context, bean.payInfo?.tn)
            }

            else -> {
                // The raw payEnvironment value is shown so an unhandled code is visible to the
                // user.
                TipDialog(activity, "未适配该支付方式，payEnvironment = ${bean.payEnvironment}").show()
            }
        }
    }

    private fun payWithWechat(info: PayInfo?) {
        if (info == null) {
            TipDialog(activity, "微信参数为空").show()
            return
        }

        wxPaying = true
        // A new IWXAPI is created for each payment; passing false as the third argument turns off
        // the SDK's signature check.
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showToast("(>_>)请先安装微信~")
        } else {
            // Every PayReq field is copied one-to-one from PayInfo; nothing is computed on the
            // client.
            val request = PayReq().apply {
                appId = info.appId
                partnerId = info.partnerId
                prepayId = info.prepayId
                packageValue = info.packageValue
                nonceStr = info.nonceStr
                timeStamp = info.timeStamp
                sign = info.sign
            }
            wxApi.sendReq(request)
        }
    }

    private fun payWithAlipaySdk(body: String?) {
        // The install check runs before the body check, so a missing app is reported even when the
        // body is also empty.
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            ToastUtils.showToast("(>_>)请先安装支付宝~")
            return
        }

        if (TextUtils.isEmpty(body)) {
            TipDialog(activity, "支付宝参数为空").show()
            return
        }

        // payV2 blocks until the Alipay flow ends, so it runs on a worker thread; the true
        // argument asks the SDK to show its loading UI.
        Thread { //开启一个子线程进行支付流程操作
            val alipay = PayTask(activity)
            val result = alipay.payV2(body, true)
            // Tagging the message with aliPayFlag is what makes alipayHandler treat it as the end
            // of an Alipay payment.
            val msg = Message()
            msg.what = aliPayFlag
            msg.obj = result
            alipayHandler.sendMessage(msg)
        }.start()
    }

    private fun payAlipayQrcode(body: String?) {
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            ToastUtils.showToast("(>_>)请先安装支付宝~")
            return
        }

        if (TextUtils.isEmpty(body)) {
            TipDialog(activity, "支付宝汇付参数为空").show()
            return
        }

        // This launch leaves the app, so the payment's end is noticed only through
        // dispatchPayCallback.
        aliSchemePaying = true
        // The body is inserted unencoded as the qrcode query parameter.
        val alipayqr = "alipays://platformapi/startapp?saId=10000007&qrcode=${body}"
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(alipayqr)
        activity.startActivity(intent)
    }

    private fun payUnionPay(context: Context, body: String?) {
        // No paying flag is set here, so dispatchPayCallback never reports this flow;
        // handlePayResult is the method that maps a pay_result extra for it.
        if (!AppUtils.isAppInstalled("com.unionpay")) {
            ToastUtils.showToast("(>_>)请先安装云闪付~")
            return
        }

        if (TextUtils.isEmpty(body)) {
            ToastUtils.showToast("云闪付支付信息为空")
            return
        }

        val serverMode = "00"
        UPPayAssistEx.startPay(context, null, null, body, serverMode)
    }

    // Returns true once the URL has been handed off, either to a resolving app or to the browser
    // after an exception. The test is a plain substring check, so an https URL with weixin
    // anywhere in its query also qualifies. A URL that no activity resolves returns false.
    private fun handleAppScheme(url: String): Boolean {
        if (url.contains("alipay") || url.contains("weixin")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.openBrowser(activity, url)
                return true
            }
        }
        return false
    }

    // Both IDs are required; a missing mini program ID is reported first, and the order number is
    // checked only after it.
    private fun payWithMiniProgramOrder(miniOriId: String?, orderNo: String?) {
        if (TextUtils.isEmpty(miniOriId)) {
            TipDialog(activity, "小程序原始Id为空，不能支付").show()
        } else {
            if (TextUtils.isEmpty(orderNo)) {
                TipDialog(activity, "订单号为空，不能支付").show()
            } else {
                wxPaying = true
                val wechatApi =
                    WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
                if (!wechatApi.isWXAppInstalled) {
                    ToastUtils.showToast("(>_>)请先安装微信~")
                } else {
                    val request = WXLaunchMiniProgram.Req()
                    request.userName = miniOriId
                    // The order number is appended to a fixed page path; for example, orderNo "A1"
                    // gives "pages/index/index?orderNo=A1".
                    request.path = "pages/index/index?orderNo=" + orderNo
                    // 调试模式打开体验版(2)，否则打开正式版(0)
                    request.miniprogramType =
                        if (AppConfig.MODE_DEBUG) {
                            2
                        } else {
                            0
                        }
                    wechatApi.sendReq(request)
                }
            }
        }
    }

    //代付支付
    private fun startPayForAnother(
        activity: AppCompatActivity,
        bean: PayInfoBean,
        isWechat: Boolean,
        payForAnotherSuccessAction: Int
    ) {
        //标记微信或支付宝支付正在支付中
        if (isWechat) {
            // The flag decides which listener dispatchPayCallback fires on return: wxPayListener
            // for WeChat, aliPayListener otherwise.
            wxPaying = true
        } else {
            aliPayForAnotherPaying = true
        }
        //跳转到代付页面
        bean.payInfo?.path.let {
            // TextUtils.isEmpty treats null as empty, so a missing path and an empty path both
            // show the toast.
            if (TextUtils.isEmpty(it)) {
                ToastUtils.showToast("获取到的支付信息为空，请更换支付方式")
            } else {
                launchActivity(
                    activity,
                    Bundle().apply {
                        putString("content", it)
                        putInt("action", payForAnotherSuccessAction)
                        putString("orderNum", bean.orderNo)
                        // expireSecondTime is multiplied by 1000 to get milliseconds, with null
                        // giving 0; for example, 900 becomes 900000.
                        putLong(
                            "time",
                            (bean.expireSecondTime ?: 0L) * 1000,
                        )
                        putBoolean("isWechatPay", isWechat)
                    },
                    PayForAnotherActivity::class.java
                )
            }
        }
    }

    // A non-empty body is treated as a URL for openPayUrl. An empty body shows a toast and leaves
    // selfAliPaying unset.
    private fun payWithSelfAlipay(body: String?, jumpType: Int?) {
        if (TextUtils.isEmpty(body)) {
            ToastUtils.showToast("支付信息为空")
        } else {
            selfAliPaying = true
            // The !! holds because isEmpty returned false, which rules out null.
            openPayUrl(body!!, jumpType)
        }
    }

    // Same URL flow as payWithSelfAlipay, but it raises wxPaying, so the return is reported to
    // wxPayListener.
    private fun payWithWechatPage(body: String?, jumpType: Int?) {
        if (TextUtils.isEmpty(body)) {
            ToastUtils.showToast("支付信息为空")
        } else {
            wxPaying = true
            openPayUrl(body!!, jumpType)
        }
    }

    /**
     * 唤起微信小程序的 微信支付
     */
    private fun launchMiniProgramPay(miniOriId: String?, path: String?) {
        // Unlike launchMiniProgram, this opens the trial version in debug mode. The path is
        // optional, so the mini program can open on its default page.
        if (TextUtils.isEmpty(miniOriId)) {
            TipDialog(activity, "小程序原始Id为空，不能支付").show()
        } else {
            wxPaying = true

            val wechatApi =
                WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
            if (!wechatApi.isWXAppInstalled) {
                ToastUtils.showToast("(>_>)请先安装微信~")
            } else {
                val request = WXLaunchMiniProgram.Req()
                request.userName = miniOriId // 填小程序原始id
                if (!TextUtils.isEmpty(path)) {
                    request.path = path // 拉起小程序页面的可带参路径，可不填
                }
                // 调试模式打开体验版(2)，否则打开正式版(0)
                request.miniprogramType =
                    if (AppConfig.MODE_DEBUG) {
                        2
                    } else {
                        0
                    }
                wechatApi.sendReq(request)
            }
        }
    }

    /**
     * 唤起微信小程序，然后小程序再进行支付
     */
    private fun launchMiniProgram(miniOriId: String?, path: String?) {
        // The mini program type is set to 0 whatever the debug mode, so this always opens the
        // release version. As in launchMiniProgramPay, the path is set only when it is non-empty.
        if (TextUtils.isEmpty(miniOriId)) {
            TipDialog(activity, "小程序原始Id为空，不能支付").show()
        } else {
            wxPaying = true

            val wechatApi =
                WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
            if (!wechatApi.isWXAppInstalled) {
                ToastUtils.showToast("(>_>)请先安装微信~")
            } else {
                val request =
                    WXLaunchMiniProgram.Req()
                request.userName = miniOriId // 填小程序原始id
                if (!TextUtils.isEmpty(path)) {
                    // 拉起小程序页面的可带参路径，可不填
                    request.path = path
                }
                // 打开正式版
                request.miniprogramType = 0
                wechatApi.sendReq(request)
            }
        }
    }

}
