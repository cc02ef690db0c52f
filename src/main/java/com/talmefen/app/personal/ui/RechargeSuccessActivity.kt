/*
 * Shows the recharge-success screen. initView binds an empty BindingHandler as the layout's
 * handler and sets up a toolbar in which both the "完成" text action and the navigation click just
 * finish the activity.
 */
package com.talmefen.app.personal.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.talmefen.app.R
import com.talmefen.app.base.ext.setupToolbar
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityRechargeSuccessBinding
import com.talmefen.app.personal.viewmodel.RechargeSuccessViewModel

class RechargeSuccessActivity : BaseActivity<RechargeSuccessViewModel, ActivityRechargeSuccessBinding>(){
    /**
     * Has no members; it only fills the binding's handler variable.
     */
    inner class BindingHandler(){}

    override fun getLayoutId(): Int {

        return R.layout.activity_recharge_success
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.handler = BindingHandler()
        //初始化toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupToolbar(
            "余额充值",
            "完成",
            nextTextColor = "#3D94F6",
            onNextAction = {
                finish()
            },
            onNavigationClick = {
                finish()
            }
        )
    }

}
