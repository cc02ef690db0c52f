/*
 * Hosts the "Mine" tab. Data binding receives the root view, the view model and a click callback,
 * and the view model's LiveData drives the rows. Pull-to-refresh and first load both call
 * loadData, and the view model signals loadFinished on both success and failure. Clicks open
 * activities, trigger the view model's logout or hide a view. A loggedOut event sends the user to
 * the login screen, and showing the tab again reloads the stored mobile number as the profile
 * name.
 */
package com.talmefen.app.personal

import android.content.Intent
import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import com.talmefen.app.databinding.FragmentPersonalBinding
import com.talmefen.app.device.bean.DeviceChangeFunBean
import com.talmefen.app.device.ui.ChangeDeviceActivity
import com.talmefen.app.home.ui.ChatActivity
import com.talmefen.app.login.ui.LoginActivity
import com.talmefen.app.personal.ui.ComplaintsAndFeedbackListActivity
import com.talmefen.app.personal.viewmodel.PersonalViewModel
import com.talmefen.app.share.ShareActivity

/** “我的” Tab：用户名、消息数与服务端配置的功能行，下拉刷新 */
class PersonalFragment : MviBaseFragment<PersonalViewModel, FragmentPersonalBinding>() {

    /** 页面各处的点击 */
    interface Callback {
        fun onProfileClick()
        fun onFeedbackClick()
        fun onAboutClick()
        fun onHelpClick()
        fun onServiceClick()
        fun onShareClick()
        fun onAbout2Click()
        fun onSettingClick()
        fun onOtherClick()
        fun onLogoutClick()
        fun onDeviceChangeFunClick(bean: DeviceChangeFunBean?)
        fun onMessageClick()
        fun onSetting6Click()
        fun onSetting2Click()
        fun onSetting3Click()
        fun onRegisterClick()
        fun onSetting4Click()
        fun onCountClick()
        fun onDeviceClick()
        fun onSetting5Click()
        fun onSharePageClick()
        fun onBannerCloseClick()
    }

    override fun getLayoutId() = R.layout.fragment_personal

    override fun initView(savedInstanceState: Bundle?) {
        binding.setView(binding.root)
        binding.setViewModel(viewModel)
        binding.setCallback(PageCallback())
        // Load-more is turned off so that only pull-to-refresh acts on this layout, and each
        // refresh runs loadData again.
        binding.personalRefreshLayout.setEnableLoadMore(false)
        binding.personalRefreshLayout.setOnRefreshListener { viewModel.loadData() }
    }

    override fun createObserver() {
        // Closes the refresh spinner after every load, because loadFinished is set on both the
        // success path and the error path.
        viewModel.loadFinished.observe(viewLifecycleOwner) { binding.personalRefreshLayout.finishRefresh() }
        viewModel.loggedOut.observe(viewLifecycleOwner) {
            // Starts login and then finishes the host activity, so pressing back does not return
            // to the logged-out tab.
            startActivity(Intent(mActivity, LoginActivity::class.java))
            mActivity.finish()
        }
    }

    override fun initData() {
        viewModel.loadData()
    }

    /** 再次显示时取存下的手机号（换绑手机号后） */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged fires only on show and hide transitions of the fragment, so this update
        // applies when the user switches back to the tab, not when the tab is first created.
        if (!hidden) viewModel.profileName.value = AppData.instance.mobile
    }

    /** 只有名字指向的页面在程序里存在的点击才有去处 */
    private inner class PageCallback : Callback {
        /**
         * Empty handlers leave these rows inert when tapped.
         */
        override fun onProfileClick() {}
        override fun onFeedbackClick() = mActivity.openActivity(ComplaintsAndFeedbackListActivity::class.java)
        override fun onAboutClick() {}
        override fun onHelpClick() {}
        override fun onServiceClick() = mActivity.openActivity(ChatActivity::class.java)
        override fun onShareClick() = mActivity.openActivity(ShareActivity::class.java)
        override fun onAbout2Click() {}
        override fun onSettingClick() {}
        override fun onOtherClick() {}
        override fun onLogoutClick() = viewModel.logout()
        /**
         * Passes the row's orderNo as "content" and its sn as "sn"; with a null bean both extras
         * are null.
         */
        override fun onDeviceChangeFunClick(bean: DeviceChangeFunBean?) = startActivity(Intent(mActivity, ChangeDeviceActivity::class.java)
            .putExtra("content", bean?.orderNo).putExtra("sn", bean?.sn))
        override fun onMessageClick() {}
        override fun onSetting6Click() {}
        override fun onSetting2Click() {}
        override fun onSetting3Click() {}
        override fun onRegisterClick() {}
        override fun onSetting4Click() {}
        override fun onCountClick() {}
        override fun onDeviceClick() {}
        override fun onSetting5Click() {}
        override fun onSharePageClick() = mActivity.openActivity(ShareActivity::class.java)
        override fun onBannerCloseClick() {
            // Hides the share banner for the current view only; no state is saved here.
            binding.personalFragmentSharePage.visibility = android.view.View.GONE
        }
    }
}
