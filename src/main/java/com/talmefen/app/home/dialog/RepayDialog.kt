/*
 * Unpaid-order dialog that back presses cannot close; it reports the user's choice to one listener
 * as the string "pay" or "cancle".
 */
package com.talmefen.app.home.dialog

import android.app.Activity
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog

/** 未支付订单：继续支付（"pay"）或取消订单（"cancle"） */
class RepayDialog(activity: Activity) : BaseDialog(activity) {
    /**
     * Defaults to a no-op, so taps before setOnResultListener do nothing; neither button dismisses
     * the dialog itself.
     */
    private var onResult: (String) -> Unit = {}
    private var amount = ""

    override fun getLayoutId(): Int = R.layout.dialog_repay

    override fun getDialogType(): Int = 2

    override fun initView() {
        setCancelable(false)
        showAmount()
        findViewById<TextView>(R.id.repay_cancel).setOnClickListener { onResult("cancle") }
        findViewById<TextView>(R.id.repay_pay).setOnClickListener { onResult("pay") }
    }

    /** 订单金额（元） */
    fun setAmount(amount: String) {
        this.amount = amount
        // Redraws only while showing; otherwise showAmount in initView uses the stored value.
        if (isShowing) showAmount()
    }

    private fun showAmount() {
        findViewById<TextView>(R.id.repay_amount).text = "待支付：${amount}元"
    }

    fun setOnResultListener(listener: (String) -> Unit) {
        onResult = listener
    }
}
