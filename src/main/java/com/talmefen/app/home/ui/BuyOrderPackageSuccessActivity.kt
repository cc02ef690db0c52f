/*
 * Confirmation screen after a package order: it shows the package name and effective time that
 * earlier steps stored in AppData, and every exit simply finishes the activity.
 */
package com.talmefen.app.home.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talmefen.app.R
import com.talmefen.app.base.ext.initToolbar
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityBuyOrderPackageSuccessBinding
import com.talmefen.app.home.viewmodel.BuyOrderPackageSuccessViewModel

/** 套餐订购成功：套餐名与生效时间 */
class BuyOrderPackageSuccessActivity :
    BaseActivity<BuyOrderPackageSuccessViewModel, ActivityBuyOrderPackageSuccessBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_buy_order_package_success

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).initToolbar("订购成功", "#ffffff", R.drawable.svg_back, R.color.app_color) {
            finish()
        }
        // Read once in initView, so AppData must hold these values before the screen opens; later
        // changes are not shown.
        findViewById<TextView>(R.id.success_package).text = AppData.instance.packageName
        findViewById<TextView>(R.id.success_time).text = AppData.instance.effectiveTime
        findViewById<TextView>(R.id.success_done).setOnClickListener { finish() }
    }
}
