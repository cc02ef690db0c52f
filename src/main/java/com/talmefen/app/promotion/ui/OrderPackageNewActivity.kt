/*
 * Hosts NewBindCarPackageFragment in a container under a top bar whose back button finishes the
 * activity.
 */
package com.talmefen.app.promotion.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talmefen.app.R
import com.talmefen.app.widget.topbar.TopBar

/** 订购套餐：承载套餐列表（来源 source 与活动 activityId 原样交给列表） */
class OrderPackageNewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_package_new)
        findViewById<TopBar>(R.id.top_bar).setBackBtnListener { finish() }
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate; missing extras become
        // empty strings.
        if (savedInstanceState == null) {
            val fragment = NewBindCarPackageFragment.newInstance(
                intent.getStringExtra("source") ?: "", intent.getStringExtra("activityId") ?: ""
            )
            supportFragmentManager.beginTransaction().replace(R.id.order_package_container, fragment).commit()
        }
    }
}
