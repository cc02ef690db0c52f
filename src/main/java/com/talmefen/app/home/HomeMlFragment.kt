package com.talmefen.app.home

import android.os.Bundle
import androidx.core.view.isVisible
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.home.ui.HomeCardFragment
import com.talmefen.app.home.ui.HomeNextCardMlFragment

/**
 * 首页 Tab：卡栏（BaseHomeFragment），“本期流量”“下期流量”两个标签与对应面板，两面板共用这里的 HomeViewModel。
 * 先取用户的卡列表（定当前卡），再放入两个面板。每次回到首页（第一次打开、上面的页面关掉后）与总线 "home"
 * （"add"、"refresh"、"reLoadData"、"refreshAndChangeCardList"）时重新取卡列表，两面板重新加载。
 */
class HomeMlFragment : BaseHomeFragment() {
    var currentTab = 0
        private set

    override fun getLayoutId() = R.layout.fragment_home_ml

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.homeTabCurrent.setOnClickListener { selectTab(0) }
        binding.homeTabNext.setOnClickListener { selectTab(1) }
        selectTab(0)
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.cardsLoaded.observe(viewLifecycleOwner) { showPanels() }
        // 页面关掉前发出的事件在回到首页时送达，由 onResume 那一次加载
        LiveDataBus.getInstance().with("home", String::class.java).observe(viewLifecycleOwner) { if (isResumed) reload() }
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    fun reload() {
        viewModel.loadCards()
    }

    private fun showPanels() {
        childFragmentManager.beginTransaction()
            .replace(R.id.home_current_container, HomeCardFragment.newInstance())
            .replace(R.id.home_next_container, HomeNextCardMlFragment.newInstance())
            .commitNowAllowingStateLoss()
    }

    /** 0 本期，1 下期 */
    fun selectTab(index: Int) {
        currentTab = index
        binding.homeTabCurrent.isSelected = index == 0
        binding.homeTabNext.isSelected = index == 1
        binding.homeCurrentContainer.isVisible = index == 0
        binding.homeNextContainer.isVisible = index == 1
    }

    /** 回到主页的首页 Tab 与本期面板 */
    fun openHomeTab() {
        LiveDataBus.getInstance().with("index", Int::class.java).value = 0
        selectTab(0)
    }

    /** 当前卡的详情：本期面板（流量、到期日、提示） */
    fun openDetailPage() {
        selectTab(0)
    }
}
