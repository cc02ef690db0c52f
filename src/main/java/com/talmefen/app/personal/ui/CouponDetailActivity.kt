/*
 * Shows coupon lists behind tabs. Each child of couponTabs selects its own index, which recolors
 * the tabs and replaces the fragment in the container; the first tab is selected on start.
 */
package com.talmefen.app.personal.ui

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.children
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityCouponDetailBinding
import topbar.TopBarView

/** 优惠券明细：未使用、已使用、已过期三栏，每栏一个优惠券列表 */
class CouponDetailActivity : MviBaseActivity<EmptyViewModel, ActivityCouponDetailBinding>() {
    override fun getLayoutId() = R.layout.activity_coupon_detail

    override fun getTopBar(): TopBarView = binding.topBar

    override fun initView(savedInstanceState: Bundle?) {
        binding.topBar.setTitle("优惠券明细")
        binding.couponTabs.children.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(0)
    }

    /** 第 index 栏：状态 "1"、"2"、"3" */
    private fun selectTab(index: Int) {
        // Casts every tab child to TextView, so couponTabs must hold only TextViews.
        binding.couponTabs.children.forEachIndexed { i, tab ->
            (tab as TextView).setTextColor(if (i == index) getColor(R.color.app_color) else Color.parseColor("#333333"))
        }
        // The tab index maps to the status string index+1, so the third tab loads status "3".
        // commitNow applies the swap immediately, and allowing state loss avoids an exception if
        // this runs after the state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.coupon_container, CouponListFragment.newInstance((index + 1).toString()))
            .commitNowAllowingStateLoss()
    }
}
