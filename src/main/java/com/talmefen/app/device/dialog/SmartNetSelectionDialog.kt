/*
 * Shows a centered dialog that lists a device's cards, lets the user pick one to switch to, and
 * turns smart network selection on or off. initData asks the activity-scoped view model to load
 * card info. The cardInfoLiveData observer turns that info into adapter rows through
 * applyDeviceCardInfo, which then calls updateSwitch. The confirm and toggle buttons reach
 * confirmCardSwitch and confirmSmartNetToggle through SmartNetSelectionClickHandler. Both check
 * authentication rules against the last loaded card info, then call switchCard or toggleSmartNet.
 * While the view exists, the home dialog check is cleared and disabled, and onDestroyView enables
 * it again.
 */
package com.talmefen.app.device.dialog

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseCenterDialogFragment
import com.talmefen.app.databinding.DialogDeviceSmartNetSelectionBinding
import com.talmefen.app.decoration.CommonItemDecoration
import com.talmefen.app.device.adapter.SmartNetSelectionAdapter
import com.talmefen.app.device.bean.DeviceCardInfo
import com.talmefen.app.device.bean.DeviceCardItem
import com.talmefen.app.device.bean.SmartNetSelectionBean
import com.talmefen.app.device.vm.SmartNetSelectionVm
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState

/**
 * 智能选网弹窗
 */
class SmartNetSelectionDialog :
    MviBaseCenterDialogFragment<SmartNetSelectionVm, DialogDeviceSmartNetSelectionBinding>() {

    /**
     * 当前开机启动卡片
     */
    private var initStartUpCardIccid: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_device_smart_net_selection
    }

    /**
     * 智能选网适配器
     */
    private val smartNetSelectionAdapter: SmartNetSelectionAdapter by lazy {
        SmartNetSelectionAdapter()
    }

    override fun createViewModel(): SmartNetSelectionVm {
        // Scoped to the activity, so smartNetOn, the card info and onCardSelected are shared with
        // the host and outlive this dialog.
        return ViewModelProvider(requireActivity()).get(SmartNetSelectionVm::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.clickHandler = SmartNetSelectionClickHandler()
        // Disabling the home dialog check here is paired with re-enabling it in onDestroyView, so
        // both calls must stay together.
        viewModel.homeDialogCheckManager?.clearCheck()
        viewModel.homeDialogCheckManager?.setCheckEnabled(false)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            addItemDecoration(CommonItemDecoration(0, 0, 0, DensityUtils.dp2px(15)))
            layoutManager = LinearLayoutManager(activity)
            adapter = smartNetSelectionAdapter
        }
        smartNetSelectionAdapter.setOnItemClickListener { _, _, position ->
            if (viewModel.smartNetOn == false) {
                smartNetSelectionAdapter.selectPosition(position)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The device id is read from the global AppData, not passed in as a dialog argument.
        val deviceId = AppData.instance.deviceId
        viewModel.loadCardInfo(deviceId)
    }

    override fun createObserver() {
        super.createObserver()
        // The latest value of this LiveData is read again by both confirm paths, so it decides
        // which authentication rules apply.
        viewModel.cardInfoLiveData.observe(viewLifecycleOwner) {
            when (it.pageState) {
                PageState.LOADING -> {
                    showLoading()
                }

                PageState.SUCCESS -> {
                    dismissLoading()
                    // Null data is accepted: the list is then set empty and the switch is reported
                    // as off.
                    applyDeviceCardInfo(it.data)
                }

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(it.pageState.errorInfo.errorMsg)
                }

                else -> {
                    dismissLoading()
                }
            }
        }
        viewModel.switchStateLiveData.observe(viewLifecycleOwner) {
            when (it.pageState) {
                PageState.LOADING -> {
                    showLoading()
                }

                PageState.SUCCESS -> {
                    dismissLoading()
                    // A null smartNetOn is drawn as off.
                    val smartNetOn = it.smartNetOn == true
                    binding.switchImage.setImageResource(
                        if (smartNetOn) R.drawable.svg_switch_on
                        else R.drawable.svg_switch_off
                    )
                    // Rows are updated and a toast shown only when needSync is exactly false; a
                    // null or true value only redraws the switch.
                    if (it.needSync == false) {
                        if (smartNetOn) {
                            smartNetSelectionAdapter.disableAll()
                        } else {
                            // The rows go back to the card whose iccid came with the last card
                            // info, or an empty string if none was known.
                            smartNetSelectionAdapter.selectByIccid(initStartUpCardIccid ?: "")
                        }
                        ToastUtils.showToast(it.pageState.message)
                    }
                }

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(it.pageState.errorInfo.errorMsg)
                }

                else -> {
                    dismissLoading()
                }
            }
        }
        // Unlike the other two observers, a SUCCESS here shows a message and closes the dialog.
        viewModel.pageStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                PageState.LOADING -> {
                    showLoading()
                }

                PageState.SUCCESS -> {
                    dismissLoading()
                    ToastUtils.showToast(it.message)
                    dismiss()
                }

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(it.errorInfo.errorMsg)
                }

                else -> {
                    dismissLoading()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.homeDialogCheckManager?.clearCheck()
        viewModel.homeDialogCheckManager?.setCheckEnabled(true)
    }

    /**
     * 处理设备卡片信息
     * @param info 设备卡片信息
     */
    private fun applyDeviceCardInfo(info: DeviceCardInfo?) {
        // Null info, or a result that is not true, takes the off branch.
        val isSmartNetOn = info?.smartNetOpened() == true
        // Kept so the switch observer can re-check this card when smart selection is turned off.
        initStartUpCardIccid = info?.iccid
        val beans = mutableListOf<SmartNetSelectionBean>()

        // When on, every row is unchecked and disabled. When off, rows are enabled and only the
        // card whose iccid matches info.iccid is checked; for example, cards with iccids A and B
        // and info.iccid B give checked false, true.
        if (isSmartNetOn) {
            info?.dmeDeviceCardList?.forEach { card ->
                beans.add(
                    SmartNetSelectionBean(
                        packageGroupOperator = card.packageGroupOperator,
                        packageGroupOperatorName = card.echoMap?.packageGroupOperator,
                        checked = false,
                        enable = false,
                        iccid = card.iccid,
                        realNameStatus = card.realNameStatus
                    )
                )
            }
            smartNetSelectionAdapter.setList(beans)
            // The second argument is true in both branches; only the on/off flag differs.
            viewModel.updateSwitch(true, true)
        } else {
            info?.dmeDeviceCardList?.forEach { card ->
                beans.add(
                    SmartNetSelectionBean(
                        packageGroupOperator = card.packageGroupOperator,
                        packageGroupOperatorName = card.echoMap?.packageGroupOperator,
                        checked = !TextUtils.isEmpty(card.iccid) && info.iccid == card.iccid,
                        enable = true,
                        iccid = card.iccid,
                        realNameStatus = card.realNameStatus
                    )
                )
            }
            smartNetSelectionAdapter.setList(beans)
            viewModel.updateSwitch(false, true)
        }
    }

    /**
     * 确认选卡切换
     */
    private fun confirmCardSwitch() {
        // Smart selection is on: there is no card to switch to, so confirming only closes the dialog.
        if (viewModel.smartNetOn == true) {
            dismiss()
            return
        }
        // With no checked row, a toast is shown and no request is made.
        val item = smartNetSelectionAdapter.getCheckedItem() ?: run {
            ToastUtils.showToast("请至少选择一个运营商")
            return
        }
        // A card without an iccid is sent as an empty string.
        val iccid = item.iccid ?: ""
        val info = viewModel.cardInfoLiveData.value?.data
        // Rules apply only when card info is loaded and requireAuth() holds; otherwise the switch
        // is requested at once. The mustAuthAll and fallback branches both require authStatus "2",
        // while devicePartRealNameRandomCard checks only the chosen item through certified().
        if (info != null && info.requireAuth()) {
            when {
                info.mustAuthAll() -> if (info.authStatus == "2") {
                    viewModel.switchCard(AppData.instance.deviceId, iccid)
                } else {
                    showAuthRequiredAndDismiss("需要全部实名后才能切换卡板", info.dmeDeviceCardList)
                }

                info.devicePartRealNameRandomCard() -> if (item.certified()) {
                    viewModel.switchCard(AppData.instance.deviceId, iccid)
                } else {
                    showAuthRequiredAndDismiss("实名后才能切换卡板", info.dmeDeviceCardList)
                }

                else -> if (info.authStatus == "2") {
                    viewModel.switchCard(AppData.instance.deviceId, iccid)
                } else {
                    showAuthRequiredAndDismiss("需要全部实名后才能切换卡板", info.dmeDeviceCardList)
                }
            }
        } else {
            viewModel.switchCard(AppData.instance.deviceId, iccid)
        }
    }

    /**
     * 智能切换确认
     */
    private fun confirmSmartNetToggle() {
        if (viewModel.smartNetOn == true) {
            // While smart selection is on, this button turns smart selection off instead of on.
            viewModel.toggleSmartNet(AppData.instance.deviceId, false, false)
            return
        } else {
            // As in confirmCardSwitch, no loaded info or requireAuth() being false skips every
            // check and turns smart selection on directly.
            val info = viewModel.cardInfoLiveData.value?.data
            if (info != null && info.requireAuth()) {
                when {
                    info.mustAuthAll() -> if (info.authStatus == "2") {
                        viewModel.toggleSmartNet(AppData.instance.deviceId, true, false)
                    } else {
                        showAuthRequiredAndDismiss("需要全部实名后才能开启智能选网", info.dmeDeviceCardList)
                    }

                    // This branch blocks only on authStatus "0"; any other value, including null,
                    // lets the toggle proceed, while the other branches require "2".
                    info.devicePartRealNameRandomCard() -> if (info.authStatus == "0") {
                        showAuthRequiredAndDismiss("实名后才能开启智能选网", info.dmeDeviceCardList)
                    } else {
                        viewModel.toggleSmartNet(AppData.instance.deviceId, true, false)
                    }

                    else -> if (info.authStatus == "2") {
                        viewModel.toggleSmartNet(AppData.instance.deviceId, true, false)
                    } else {
                        showAuthRequiredAndDismiss("需要全部实名后才能开启智能选网", info.dmeDeviceCardList)
                    }
                }
            } else {
                viewModel.toggleSmartNet(AppData.instance.deviceId, true, false)
            }
        }
    }

    /**
     * 布局点击事件
     */
    inner class SmartNetSelectionClickHandler {
        /**
         * Bound through binding.clickHandler, set in initView, so the layout calls these methods
         * directly.
         */
        fun onConfirm() {
            confirmCardSwitch()
        }

        fun onCancel() {
            dismiss()
        }

        fun onToggle() {
            confirmSmartNetToggle()
        }
    }

    /**
     * Shared by both confirm paths whenever an authentication rule blocks the request.
     */
    private fun showAuthRequiredAndDismiss(message: String, cards: List<DeviceCardItem>?) {
        ToastUtils.showToast(message)
        dismiss()
        // The callback gets the full card list, which may be null, after dismiss(). It is read
        // from the activity-scoped view model, so it is still reachable once the dialog has
        // closed.
        viewModel.onCardSelected?.invoke(cards)
    }
}
