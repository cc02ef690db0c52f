/*
 * Shared base for the home page's card bar. initView wires the change-card, buy, smart network,
 * second-auth and signal views. createObserver reacts to the home view model and to the
 * activity-scoped SmartNetSelectionVm. Taps are handed to small action objects that get this
 * fragment and call back into its public methods, such as refreshData, updateCardUi and
 * openSmartNetSwitch. Reloading cards shows a loading dialog that cardsLoaded dismisses, after
 * which the bar is redrawn and the signals are reloaded.
 */
package com.talmefen.app.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import com.talmefen.app.databinding.FragmentHomeMlBinding
import com.talmefen.app.device.dialog.SmartNetSelectionDialog
import com.talmefen.app.device.dialog.SmartNetSelectionGridDialog
import com.talmefen.app.device.vm.SmartNetSelectionVm
import com.talmefen.app.home.dialog.ChangeCardDialog
import com.talmefen.app.home.viewmodel.HomeViewModel
import com.talmefen.app.utils.AppUtils

/**
 * 首页的卡栏与操作：当前卡（切换卡）、订购入口、设备卡的智能选网、二次实名与各卡信号。
 * 两个账期面板的订购提示也在面板视图建好后接到订购。
 */
abstract class BaseHomeFragment : MviBaseFragment<HomeViewModel, FragmentHomeMlBinding>() {
    val hostActivity: AppCompatActivity get() = mActivity

    /**
     * Created lazily on first use, with item selection routed to a ChangeCardAction bound to this
     * fragment.
     */
    val changeCardDialog by lazy {
        ChangeCardDialog(mActivity).apply { setOnItemSelectListener(ChangeCardAction(this@BaseHomeFragment)::invoke) }
    }

    private val signalAdapter = MasterSlaveCardSignalAdapterFactory()

    /** 与智能选网弹窗共用（弹窗按宿主页面取） */
    private val smartNetVm by lazy { ViewModelProvider(mActivity)[SmartNetSelectionVm::class.java] }

    override fun initView(savedInstanceState: Bundle?) {
        binding.homeChangeCard.setOnClickListener { openChangeCardDialog() }
        binding.homeBuy.setOnClickListener {
            // Device mode picks the smart-net order flow; otherwise the card order flow runs.
            if (AppData.instance.isDeviceMode()) SmartNetOrderPackageAction(this)() else BuyOrderPackageAction(this)()
        }
        binding.homeSmartNet.setOnClickListener { SmartNetCheckAction(this)() }
        binding.homeSecondAuth.setOnClickListener {
            // Passes the iccids currently flagged for second auth, or an empty list before the
            // first value arrives.
            StartSecondAuthAction(this, viewModel.secondAuthIccids.value.orEmpty())()
        }
        binding.homeSignalList.layoutManager = LinearLayoutManager(mActivity)
        binding.homeSignalList.adapter = signalAdapter
    }

    override fun createObserver() {
        // Listens to child fragments so the order tips in the billing panels get listeners each
        // time their views are created. The false flag limits this to direct children.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // 本期的超量提醒与提示语、下期的无流量提示都去订购
                v.findViewById<View>(R.id.flow_warning)?.setOnClickListener { FlowWarningOrderAction(this@BaseHomeFragment)() }
                // A panel may lack any of these views, so each lookup uses a safe call and sets no
                // listener when the view is absent.
                v.findViewById<View>(R.id.no_flow_tip)?.setOnClickListener { NoFlowTipOrderAction(this@BaseHomeFragment)() }
                v.findViewById<View>(R.id.card_tip_text)?.setOnClickListener { ViewCreatedOrderPackageAction(this@BaseHomeFragment)() }
            }
        }, false)
        // Ends the loading dialog started by refreshData, redraws the bar without treating it as a
        // card change, and reloads the signals.
        viewModel.cardsLoaded.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            updateCardUi(false)
            refreshSignal()
        }
        viewModel.buyButton.observe(viewLifecycleOwner) { binding.homeBuy.isVisible = it }
        viewModel.secondAuthIccids.observe(viewLifecycleOwner) { binding.homeSecondAuth.isVisible = it.isNotEmpty() }
        viewModel.signals.observe(viewLifecycleOwner) { signalAdapter.setList(it) }
        // 设备换了在用的卡：首页重新加载
        smartNetVm.pageStateLiveData.observe(viewLifecycleOwner) { if (it == PageState.SUCCESS) RefreshDataRef(this)() }
        // 实名不满足时弹窗把设备的卡交回：未实名的卡去二次实名
        smartNetVm.onCardSelected = { cards ->
            val iccids = cards.orEmpty().filter { it.realNameStatus != "2" }.mapNotNull { it.iccid }
            if (iccids.isNotEmpty()) StartSecondAuthAction(this, iccids)()
        }
    }

    /**
     * Runs the dialog-close action before the base class tears down the view.
     */
    override fun onDestroyView() {
        ChangeCardDialogCloseAction(this)()
        super.onDestroyView()
    }

    /** 当前卡已认证：订购时先看本期 */
    fun isCardAuthenticated() = viewModel.cardAuthenticated

    /** 卡栏：当前卡号，设备卡才有智能选网与信号；换了卡时先收起上一张卡的订购与二次实名入口 */
    fun updateCardUi(cardChanged: Boolean) {
        // Finds the card whose iccid matches the current one. With no match, the bar is hidden and
        // the number text is empty.
        val card = AppData.instance.cardList.firstOrNull { it.iccid == AppData.instance.iccid }
        binding.homeCardBar.isVisible = card != null
        binding.homeCardNum.text = card?.let { AppUtils.formatCardNum(it.iccid, it.iccidShort) }.orEmpty()
        val device = AppData.instance.isDeviceMode()
        binding.homeSmartNet.isVisible = device
        binding.homeSignalList.isVisible = device
        // Only a card change hides buy and second auth. The observers show them again when the
        // view model publishes new values.
        if (cardChanged) {
            binding.homeBuy.isVisible = false
            binding.homeSecondAuth.isVisible = false
        }
    }

    /** 重新取卡列表（加载中对话框到取完为止），两个面板按当前卡重新加载 */
    fun refreshData() {
        ShowLoadingDialogRef(this)()
        viewModel.loadCards()
    }

    fun refreshSignal() {
        viewModel.loadSignals()
    }

    /** 卡多的设备用宫格弹窗 */
    fun openSmartNetSwitch() {
        // For example, three signal rows open the grid dialog, while two or fewer open the list
        // dialog. The count comes from the signal adapter, so it depends on signals having loaded.
        val dialog = if (signalAdapter.data.size > 2) SmartNetSelectionGridDialog() else SmartNetSelectionDialog()
        dialog.show(childFragmentManager, "smart_net")
    }

    private fun openChangeCardDialog() {
        // Runs the open action before the dialog is filled and shown.
        ChangeCardDialogOpenAction(this)()
        // The current card is marked before the list is set. The dialog gets a copy of AppData's
        // card list, not the list itself.
        changeCardDialog.cardAdapter.setCurrentIccidOrSn(AppData.instance.iccid)
        changeCardDialog.updateCardList(ArrayList(AppData.instance.cardList))
        changeCardDialog.show()
    }
}
