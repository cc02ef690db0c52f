/*
 * Builds a pay-for-another page from intent extras alone: the order number, a tip naming WeChat or
 * Alipay friends, the payment link with a share button, and a countdown of the remaining time that
 * ticks once a second. The timer field is kept so that onDestroy can cancel the countdown, which
 * stops it from writing to the views after the page is gone.
 */
package com.talmefen.app.pay.page

import android.content.Intent
import android.os.CountDownTimer
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityPayForAnotherBinding
import topbar.TopBarView

/**
 * 代付页：订单号、剩余支付时间，以及分享给好友去支付的链接。
 * 参数：content（支付链接）、orderNum、time（剩余毫秒）、isWechatPay
 */
class PayForAnotherActivity : MviBaseActivity<EmptyViewModel, ActivityPayForAnotherBinding>() {
    private var timer: CountDownTimer? = null

    override fun getLayoutId() = R.layout.activity_pay_for_another

    override fun getTopBar(): TopBarView = binding.topBar

    override fun initData() {
        val content = intent.getStringExtra("content").orEmpty()
        val isWechatPay = intent.getBooleanExtra("isWechatPay", false)
        getTopBar().setTitle("找人代付")
        binding.orderNum.text = "订单号：${intent.getStringExtra("orderNum").orEmpty()}"
        binding.tip.text = if (isWechatPay) "将下面的链接发给微信好友，由好友完成支付" else "将下面的链接发给支付宝好友，由好友完成支付"
        binding.content.text = content
        binding.share.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content)
            startActivity(Intent.createChooser(send, "分享给好友代付"))
        }
        startCountDown(intent.getLongExtra("time", 0L))
    }

    private fun startCountDown(millis: Long) {
        // A missing time extra defaults to 0, so the page shows the timeout text at once and no
        // timer is started.
        if (millis <= 0) {
            binding.time.text = "订单已超时"
            return
        }
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(left: Long) {
                // Rounds up so that a part of a second still counts: 61001 ms left gives
                // (61001+999)/1000 = 62 seconds, shown as 01:02, and 999 ms shows 00:01 rather
                // than 00:00.
                val seconds = (left + 999) / 1000
                binding.time.text = "剩余支付时间 %02d:%02d".format(seconds / 60, seconds % 60)
            }

            override fun onFinish() {
                binding.time.text = "订单已超时"
            }
        }.start()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
