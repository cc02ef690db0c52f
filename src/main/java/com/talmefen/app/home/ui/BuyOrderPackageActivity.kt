package com.talmefen.app.home.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.talmefen.app.R
import com.talmefen.app.base.ext.initToolbar
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityBuyOrderPackageBinding
import com.talmefen.app.home.viewmodel.BuyOrderPackageViewModel

//购买套餐
class BuyOrderPackageActivity : BaseActivity<BuyOrderPackageViewModel, ActivityBuyOrderPackageBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_buy_order_package

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).initToolbar(
            "订购流量套餐",
            titleColor = "#ffffff",
            backImg = R.drawable.icon_arrow_back,
            bgColor = R.color.toolbar_bg_color,
            returnAction = {
                finish()
            }
        )

        // "activity" makes the pager pages use the now/next types instead of the
        // fragment_now/fragment_next types used inside AddCardActivity.
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.content_layout,
                    BuyFolwFragment.newInstance("activity")
                )
                .commit()
        }
    }
}
