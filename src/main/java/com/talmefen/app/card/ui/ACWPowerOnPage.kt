/*
 * Power-on page for card writing. initData loads the tip text. The power-on button asks the
 * ViewModel to save a record for the current device, and a successful save starts the card write.
 * Three LiveData streams drive the screen: infoUiState fills the tip, while saveUiState and
 * writtenCardUiState toggle the loading dialog and report errors as toasts. Write success also
 * shows a status line.
 */
package com.talmefen.app.card.ui

import android.os.Bundle
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.card.vm.ACWPowerOnVm
import com.talmefen.app.databinding.PageAcwPowerOnBinding
import com.talmefen.app.utils.ToastUtils
import topbar.TopBarView

/** 空设备开机写卡：按提示开机，点“已开机”记录后写卡 */
class ACWPowerOnPage : MviBaseActivity<ACWPowerOnVm, PageAcwPowerOnBinding>() {

    override fun getLayoutId() = R.layout.page_acw_power_on

    /**
     * binding already exists when the base class asks for the top bar.
     */
    override fun getTopBar(): TopBarView = binding.topBar

    override fun initView(savedInstanceState: Bundle?) {
        // The device id is read when the button is clicked, not when the view is set up.
        binding.powerOn.setOnClickListener { viewModel.save(AppData.instance.deviceId) }
    }

    override fun createObserver() {
        viewModel.infoUiState.observe(this) {
            if (it.pageState == PageState.SUCCESS) binding.tip.text = it.data?.tip
            else if (it.pageState == PageState.ERROR) ToastUtils.showToast(it.pageState.errorInfo.errorMsg)
        }
        viewModel.saveUiState.observe(this) {
            when (it) {
                PageState.LOADING -> showLoading()
                PageState.SUCCESS -> {
                    dismissLoading()
                    // The card write starts only after the save has succeeded, and it uses the
                    // same device id.
                    viewModel.writeCard(this, AppData.instance.deviceId)
                }
                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(it.errorInfo.errorMsg)
                }
                else -> dismissLoading()
            }
        }
        viewModel.writtenCardUiState.observe(this) {
            when (it) {
                PageState.LOADING -> showLoading("写卡中...")
                PageState.SUCCESS -> {
                    dismissLoading()
                    binding.status.text = "写卡已提交，设备联网后即可使用"
                }
                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(it.errorInfo.errorMsg)
                }
                else -> dismissLoading()
            }
        }
    }

    override fun initData() {
        viewModel.getInfo()
    }
}
