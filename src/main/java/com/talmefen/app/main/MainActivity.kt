/*
 * Drives the four bottom tabs: each child of mainTabs calls selectTab with its position, which
 * marks that child selected and lets showTab swap fragments. showTab keeps one fragment per tab
 * under the tag "main_tab_<index>". Each fragment is made on the first visit and afterwards only
 * shown or hidden, so a tab keeps its state while another is in front.
 */
package com.talmefen.app.main

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.nav.HomeTabRouter
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.chat.ChatFragment
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityMainBinding
import com.talmefen.app.home.HomeMlFragment
import com.talmefen.app.login.ui.LoginActivity
import com.talmefen.app.personal.PersonalFragment
import com.talmefen.app.shopping.ui.ShoppingFragment

/**
 * 主页：底部四个 Tab（0 首页、1 商城、2 客服、3 我的）。总线 "index" 切换 Tab，
 * "start_login"（登录失效）回到登录页。
 */
class MainActivity : MviBaseActivity<EmptyViewModel, ActivityMainBinding>() {
    /**
     * Stays -1 until initView selects tab 0.
     */
    var currentTab = -1
        private set

    override fun getLayoutId() = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        binding.mainTabs.children.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(0)
    }

    override fun createObserver() {
        LiveDataBus.getInstance().with("index", Int::class.java).observe(this) { selectTab(it) }
        LiveDataBus.getInstance().with("start_login", Int::class.java).observe(this) {
            openActivity(LoginActivity::class.java)
            // Finishing means that pressing back on the login page does not return to this screen.
            finish()
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // A deep link kept by the splash picks its tab once the tabs exist.
        HomeTabRouter.selectPendingTab()
    }

    /**
     * For an index with no tab, such as 5, currentTab becomes 5, every tab child is deselected,
     * and showTab hides all tab fragments and adds none.
     */
    fun selectTab(index: Int) {
        currentTab = index
        binding.mainTabs.children.forEachIndexed { i, tab -> tab.isSelected = i == index }
        showTab(index)
    }

    /** The fragment of each tab, made once and kept: the selected one is shown, the others hidden. */
    private fun createTab(index: Int): Fragment? = when (index) {
        0 -> HomeMlFragment()
        1 -> ShoppingFragment.create()
        2 -> ChatFragment.newInstance("", false)
        3 -> PersonalFragment()
        else -> null
    }

    private fun showTab(index: Int) {
        val fm = supportFragmentManager
        val tag = "main_tab_$index"
        val tx = fm.beginTransaction()
        fm.fragments.filter { it.tag?.startsWith("main_tab_") == true && it.tag != tag }.forEach { tx.hide(it) }
        val shown = fm.findFragmentByTag(tag)
        if (shown != null) tx.show(shown) else createTab(index)?.let { tx.add(R.id.main_container, it, tag) }
        // Runs at once so the next showTab finds this fragment by its tag instead of adding
        // another; the AllowingStateLoss form does not throw when called after the state is saved.
        tx.commitNowAllowingStateLoss()
    }
}
