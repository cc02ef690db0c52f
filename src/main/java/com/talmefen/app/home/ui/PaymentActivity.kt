package com.talmefen.app.home.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.talmefen.app.R
import com.talmefen.app.base.ext.initToolbar
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityPaymentBinding
import com.talmefen.app.home.viewmodel.PaymentViewModel

class PaymentActivity : BaseActivity<PaymentViewModel, ActivityPaymentBinding>()  {

    inner class ActivityCallback

    override fun initView(savedInstanceState: Bundle?) {
        // Gives the layout's activityCallback binding variable an instance; until this line it is
        // null.
        binding.activityCallback = ActivityCallback()

        findViewById<Toolbar>(R.id.toolbar).initToolbar(
            "订购流量套餐",
            titleColor = "#ffffff",
            backImg = R.drawable.svg_back,
            bgColor = R.color.toolbar_bg_color
        ) {
            finish()
        }

        // The fragment goes into fragment_container, so activity_payment must contain a view with
        // that id.
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, PaymentFragment.newInstance("activity"))
            transaction.commit()
        }
    }

    override fun getLayoutId() = R.layout.activity_payment
}
