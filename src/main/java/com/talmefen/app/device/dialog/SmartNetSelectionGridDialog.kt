/*
 * Shows a centered dialog listing a device's cards in a two-column grid, with a smart net
 * selection switch and a confirm action that switches the active card. initData requests card
 * info. The cardInfo observer then rebuilds the adapter list and pushes the switch state to the
 * activity-scoped view model. The switch observer redraws the icon and, only for toggles, disables
 * or restores the list. Confirm and switch clicks check the loaded info's auth rules before
 * calling the view model, or else close with a message and hand the card list to the host, while
 * the home dialog check manager stays paused from initView until onDestroyView.
 */
package com.talmefen.app.device.dialog

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseCenterDialogFragment
import com.talmefen.app.databinding.DialogDeviceSmartNetSelectionGridBinding
import com.talmefen.app.decoration.CommonItemDecoration
import com.talmefen.app.device.adapter.SmartNetSelectionAdapter
import com.talmefen.app.device.bean.DeviceCardInfo
import com.talmefen.app.device.bean.DeviceCardItem
import com.talmefen.app.device.bean.SmartNetSelectionBean
import com.talmefen.app.device.vm.SmartNetSelectionVm
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState

class SmartNetSelectionGridDialog :
    MviBaseCenterDialogFragment<SmartNetSelectionVm, DialogDeviceSmartNetSelectionGridBinding>() {

    /**
     * ICCID reported as current by the last loaded card info, kept so the matching item can be
     * re-checked when smart net selection is turned off.
     */
    private var initStartUpCardIccid: String? = null

    private val smartNetSelectionAdapter by lazy { SmartNetSelectionAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.dialog_device_smart_net_selection_grid
    }

    // Scoped to the activity, as the list dialog is: the host's onCardSelected gets the cards.
    override fun createViewModel(): SmartNetSelectionVm {
        return ViewModelProvider(requireActivity()).get(SmartNetSelectionVm::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.click = ClickHandler()
        // Pauses the home dialog check while this dialog is shown; onDestroyView turns it back on,
        // so these calls must stay paired.
        viewModel.homeDialogCheckManager?.clearCheck()
        viewModel.homeDialogCheckManager?.setCheckEnabled(false)
        initRecyclerView()
    }

    override fun initData() {
        super.initData()
        // The result arrives through cardInfoLiveData, observed in createObserver, which fills the
        // grid.
        viewModel.loadCardInfo(AppData.instance.deviceId)
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.cardInfoLiveData.observe(viewLifecycleOwner) { resultState ->
            when (resultState.pageState) {
                PageState.LOADING -> showLoading()
                PageState.SUCCESS -> {
                    dismissLoading()
                    updateCardInfo(resultState.data)
                }

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(resultState.pageState.errorInfo.errorMsg)
                }

                else -> dismissLoading()
            }
        }
        viewModel.switchStateLiveData.observe(viewLifecycleOwner) { switchState ->
            when (switchState.pageState) {
                PageState.LOADING -> showLoading()
                PageState.SUCCESS -> {
                    dismissLoading()
                    // A null smartNetOn is drawn as off.
                    val isOn = switchState.smartNetOn == true
                    val resId =
                        if (isOn) R.drawable.svg_switch_on else R.drawable.svg_switch_off
                    binding.ivSwitch.setImageResource(resId)
                    // Only update the list and notify when the switch was toggled, not on the initial query
                    if (switchState.needSync == false) {
                        if (isOn) {
                            smartNetSelectionAdapter.disableAll()
                        } else {
                            // Re-checks the card that was current at load time; with no stored
                            // ICCID an empty string is passed.
                            smartNetSelectionAdapter.selectByIccid(initStartUpCardIccid ?: "")
                        }
                        ToastUtils.showToast(switchState.pageState.message)
                    }
                }

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(switchState.pageState.errorInfo.errorMsg)
                }

                else -> dismissLoading()
            }
        }
        // Unlike the other two observers, a success here both toasts and closes the dialog.
        viewModel.pageStateLiveData.observe(viewLifecycleOwner) { pageState ->
            when (pageState) {
                PageState.LOADING -> showLoading()
                PageState.SUCCESS -> {
                    dismissLoading()
                    ToastUtils.showToast(pageState.message)
                    dismiss()
                }

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(pageState.errorInfo.errorMsg)
                }

                else -> dismissLoading()
            }
        }
    }

    private fun initRecyclerView() {
        binding.rvOperators.apply {
            val spacing = DensityUtils.dp2px(5)
            addItemDecoration(
                CommonItemDecoration(
                    bottom = spacing,
                    top = spacing,
                    start = spacing,
                    end = spacing
                )
            )
            // Two columns, so cards are laid out in pairs per row.
            layoutManager = GridLayoutManager(activity, 2)
            adapter = smartNetSelectionAdapter
        }
        // Manual card selection is only possible while smart net selection is off
        smartNetSelectionAdapter.setOnItemClickListener { _, _, position ->
            if (viewModel.smartNetOn == false) {
                // Only an explicit false allows a pick, so a null smartNetOn blocks manual
                // selection too.
                smartNetSelectionAdapter.selectPosition(position)
            }
        }
    }

    /**
     * Closes first, then passes the card list, which may be null, to the host callback on the
     * shared view model; if no callback is set, nothing more happens.
     */
    private fun dismissWithResult(message: String, list: List<DeviceCardItem>?) {
        ToastUtils.showToast(message)
        dismiss()
        viewModel.onCardSelected?.invoke(list)
    }

    private fun updateCardInfo(info: DeviceCardInfo?) {
        // A null info counts as off and yields an empty list with the switch shown off.
        val smartNetOn = info != null && info.smartNetOpened()
        // Stored on every load, so a later switch-off restores the card reported by this load.
        initStartUpCardIccid = info?.iccid
        val beans = ArrayList<SmartNetSelectionBean>()
        if (smartNetOn) {
            // With smart net on, every card is listed unchecked and disabled, since the device
            // picks the network itself.
            info?.dmeDeviceCardList?.let {
                for (item in it) {
                    beans.add(
                        SmartNetSelectionBean(
                            item.packageGroupOperator,
                            item.echoMap?.packageGroupOperator,
                            checked = false,
                            enable = false,
                            iccid = item.iccid,
                            realNameStatus = item.realNameStatus
                        )
                    )
                }
            }
            smartNetSelectionAdapter.setList(beans)
            // Passes true as the second argument, while the toggle calls in switchSmartNet pass
            // false; the switch observer only changes the list or toasts when needSync is false.
            viewModel.updateSwitch(true, true)
        } else {
            // Only the card whose ICCID equals info.iccid is checked: with info.iccid "A" and
            // cards A and B, only A is checked, and the empty check stops a null ICCID on both
            // sides from counting as a match.
            info?.dmeDeviceCardList?.let {
                for (item in it) {
                    beans.add(
                        SmartNetSelectionBean(
                            item.packageGroupOperator,
                            item.echoMap?.packageGroupOperator,
                            checked = !item.iccid.isNullOrEmpty() && info.iccid == item.iccid,
                            enable = true,
                            iccid = item.iccid,
                            realNameStatus = item.realNameStatus
                        )
                    )
                }
            }
            smartNetSelectionAdapter.setList(beans)
            viewModel.updateSwitch(false, true)
        }
    }

    private fun confirmSwitchCard() {
        // With smart net on there is no manual card choice, so confirm just closes.
        if (viewModel.smartNetOn == true) {
            dismiss()
            return
        }
        val selectedBean = smartNetSelectionAdapter.getCheckedItem()
        if (selectedBean == null) {
            ToastUtils.showToast("请至少选择一个运营商")
            return
        }
        // A selected card with no ICCID is sent as an empty string.
        val selectedIccid = selectedBean.iccid ?: ""
        // Reads the last loaded value; if nothing has loaded yet, info is null and the else branch
        // switches the card with no auth check.
        val info = viewModel.cardInfoLiveData.value?.data
        if (info != null && info.requireAuth()) {
            if (info.mustAuthAll()) {
                // Switches only when the device authStatus equals "2"; otherwise closes with a
                // message and hands the card list to the host.
                if (info?.authStatus == "2") viewModel.switchCard(
                    AppData.instance.deviceId,
                    selectedIccid
                ) else dismissWithResult("需要全部实名后才能切换卡板", info?.dmeDeviceCardList)
            } else if (info.devicePartRealNameRandomCard()) {
                // In this mode only the selected card's own certification decides, not the
                // device-wide status.
                if (selectedBean.certified()) {
                    viewModel.switchCard(AppData.instance.deviceId, selectedIccid)
                } else {
                    dismissWithResult("实名后才能切换卡板", info?.dmeDeviceCardList)
                }
            } else {
                // Any other auth mode follows the same rule as mustAuthAll.
                if (info?.authStatus == "2") viewModel.switchCard(
                    AppData.instance.deviceId,
                    selectedIccid
                ) else dismissWithResult("需要全部实名后才能切换卡板", info?.dmeDeviceCardList)
            }
        } else {
            viewModel.switchCard(AppData.instance.deviceId, selectedIccid)
        }
    }

    private fun switchSmartNet() {
        // Turning smart net selection off needs no auth check.
        if (viewModel.smartNetOn == true) {
            viewModel.toggleSmartNet(
                AppData.instance.deviceId,
                false,
                false
            )
        } else {
            val info = viewModel.cardInfoLiveData.value?.data
            if (info != null && info.requireAuth()) {
                if (info.mustAuthAll()) {
                    if (info.authStatus == "2") {
                        viewModel.toggleSmartNet(
                            AppData.instance.deviceId,
                            true,
                            false
                        )
                    } else {
                        dismissWithResult(
                            "需要全部实名后才能开启智能选网",
                            info.dmeDeviceCardList
                        )
                    }
                } else if (info.devicePartRealNameRandomCard()) {
                    // Unlike the card switch, this mode checks the device-wide authStatus, and
                    // only "0" blocks turning on.
                    if (info.authStatus == "0") {
                        dismissWithResult(
                            "实名后才能开启智能选网",
                            info.dmeDeviceCardList
                        )
                    } else {
                        viewModel.toggleSmartNet(
                            AppData.instance.deviceId,
                            true,
                            false
                        )
                    }
                } else {
                    // Same rule as mustAuthAll: only authStatus "2" lets smart net selection turn
                    // on.
                    if (info.authStatus == "2") {
                        viewModel.toggleSmartNet(
                            AppData.instance.deviceId,
                            true,
                            false
                        )
                    } else {
                        dismissWithResult(
                            "需要全部实名后才能开启智能选网",
                            info.dmeDeviceCardList
                        )
                    }
                }
            } else {
                // No loaded info or no auth requirement, so smart net selection is turned on
                // directly.
                viewModel.toggleSmartNet(AppData.instance.deviceId, true, false)
            }
        }
    }

    // Click handlers bound to the layout
    inner class ClickHandler {
        fun onConfirmClick() {
            confirmSwitchCard()
        }

        fun onCancelClick() {
            dismiss()
        }

        fun onSwitchClick() {
            switchSmartNet()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears and re-enables the home dialog check paused in initView, after the base teardown
        // has run.
        viewModel.homeDialogCheckManager?.clearCheck()
        viewModel.homeDialogCheckManager?.setCheckEnabled(true)
    }

}
