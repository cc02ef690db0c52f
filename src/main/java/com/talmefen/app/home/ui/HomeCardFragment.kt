/*
 * Shows one card's data-flow status on the home screen, driven by a HomeViewModel shared with the
 * parent fragment. refreshData reads the iccid and device mode from AppData, requests card info
 * and the card tip, and starts or stops periodic countdown refresh. The observers in
 * createObserver move the status layout between loading, error, empty and success, then fill the
 * countdown, boundless or flow views. The sync flow state from RetryAction shows a loading dialog
 * and a toast, and redraws the flow ring.
 */
package com.talmefen.app.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import com.talmefen.app.databinding.FragmentHomeCardBinding
import com.talmefen.app.device.bean.DeviceCountdownShowBean
import com.talmefen.app.home.bean.HomePageBean
import com.talmefen.app.home.manager.CardRefreshManager
import com.talmefen.app.home.viewmodel.HomeViewModel
import com.talmefen.app.utils.AppUtils
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.ImageLoader
import com.talmefen.app.utils.PageStateUtils
import com.talmefen.app.utils.ToastUtils
import com.talmefen.app.widget.statuslayout.StatusLayoutEnum
import kotlinx.coroutines.launch
import statuslayout.StatusLayoutManager

class HomeCardFragment :
    MviBaseFragment<HomeViewModel, FragmentHomeCardBinding>() {

    private val TAG = "HomeCardFragment"

    /**
     * Created on first access, so binding.contentLayout is read only when a status switch or retry
     * first needs it; the retry listener reruns the whole refreshData sequence.
     */
    private val mLayoutManager by lazy {
        StatusLayoutManager.Builder(binding.contentLayout)
            .setLayoutHeight(
                DensityUtils.dp2px(290)
            )
            .setEmptyLayout(R.layout.flow_empty)
            .setOnRetryListener(
                object : StatusLayoutManager.OnRetryListener {
                    override fun onRetry() {
                        refreshData()
                    }
                }
            )
            .build()
    }

    /**
     * Passed to the layout binding through setClick; its onRetry only triggers syncFlow, and the
     * result comes back through the syncFlowUiState observer rather than the status layout.
     */
    inner class RetryAction {
        fun onRetry() {
            viewModel.syncFlow()
        }
    }

    /**
     * The view model is scoped to the parent fragment, so other children of the same parent get
     * this same HomeViewModel instance and its LiveData.
     */
    override fun createViewModel(): HomeViewModel {
        return ViewModelProvider(requireParentFragment()).get(HomeViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.setClick(RetryAction())
    }

    private fun refreshData() {
        // An empty iccid shows the empty layout and returns before any request is made or
        // CardRefreshManager is touched.
        val globalIccid = AppData.instance.iccid
        val isDeviceCard = AppData.instance.isDeviceMode()
        if (TextUtils.isEmpty(globalIccid)) {
            mLayoutManager.showEmptyLayout()
            return
        }
        // Card info is requested inside the view lifecycle scope, so the coroutine is cancelled
        // when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.requestCardInfo(globalIccid, isDeviceCard)
        }
        // 设备卡定时刷新倒计时信息，其他卡停止刷新
        if (isDeviceCard) {
            // The callback keeps the iccid captured here, so each timed refresh asks for the
            // countdown of the card current at this call.
            CardRefreshManager.startRefresh {
                viewModel.refreshDeviceCountdown(globalIccid)
            }
        } else {
            CardRefreshManager.stopRefresh()
        }
        // The tip request is made directly rather than in the coroutine above.
        viewModel.requestCardTip(globalIccid)
    }

    override fun initData() {
        super.initData()
        refreshData()
    }

    override fun createObserver() {
        super.createObserver()
        // A countdown bean with show == true wins over any pageState, so even a LOADING or ERROR
        // state displays the countdown card with the bill end date.
        viewModel.cardInfoUiState.observe(viewLifecycleOwner) { uiState ->
            //优先处理是否展示计费倒计时卡片
            if (uiState.countdownBean?.show == true) {
                mLayoutManager.showSuccessLayout()
                showCountdown(uiState.countdownBean)
                showBillEndDate(uiState.homePageBean)
            } else {
                when (uiState.pageState) {
                    com.milarix.basemvvm.base.uistate.PageState.SUCCESS -> {
                        Log.d(TAG, "cardInfoUiState SUCCESS")
                        mLayoutManager.showSuccessLayout()
                        // A SUCCESS state with no page bean draws zeroed values instead of leaving
                        // stale numbers.
                        if (uiState.homePageBean == null) {
                            resetCard()
                        } else {
                            showCardInfo(uiState.homePageBean!!)
                        }
                    }

                    com.milarix.basemvvm.base.uistate.PageState.LOADING -> {
                        Log.d(TAG, "cardInfoUiState LOADING")
                        mLayoutManager.showLoadingLayout()
                    }

                    com.milarix.basemvvm.base.uistate.PageState.ERROR -> {
                        Log.d(TAG, "cardInfoUiState ERROR")
                        // Error details are applied to the layout before it is switched to the
                        // error view.
                        PageStateUtils.applyErrorState(mLayoutManager, uiState.pageState)
                        mLayoutManager.showErrorLayout()
                    }

                    com.milarix.basemvvm.base.uistate.PageState.EMPTY -> {
                        Log.d(TAG, "cardInfoUiState EMPTY")
                        mLayoutManager.showEmptyLayout()
                    }

                    else -> {}
                }
            }
        }
        viewModel.cardTip.observe(viewLifecycleOwner) {
            // The tip is written only while the success layout is showing; a tip emitted during
            // loading, error or empty is skipped for that emission.
            if (mLayoutManager.currentStatus() == StatusLayoutEnum.Success) {
                binding.cardTipText.text = it
            }
        }
        viewModel.syncFlowUiState.observe(viewLifecycleOwner) {
            when (it.pageState) {
                com.milarix.basemvvm.base.uistate.PageState.LOADING -> {
                    showLoadingDialog()
                }
                com.milarix.basemvvm.base.uistate.PageState.SUCCESS -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast(it.pageState.message)
                    val data = it.data
                    if (data != null) {
                        // Uses the non-empty used and remaining values from the sync result, while
                        // showFlowCard uses the page bean's flowUsed and flowLeave.
                        updateFlowProgress(
                            data.flowUsedNotEmpty,
                            data.flowLeaveNotEmpty
                        )
                    }
                }
                com.milarix.basemvvm.base.uistate.PageState.ERROR -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast(it.pageState.errorInfo.errorMsg)
                }
                else -> {
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Sets the ring value to 0 without changing its max value, and restores the normal gradient
     * with the warning hidden.
     */
    private fun resetCard() {
        binding.countdownLayout.visibility = View.GONE
        binding.infiniteLayout.visibility = View.GONE
        binding.flowLayout.visibility = View.VISIBLE
        binding.flowWarning.visibility = View.GONE
        binding.circleProgress.setGradientColors(true)
        binding.circleProgress.setValue(0f)
        binding.flowLeaveText.text = "0"
        binding.flowUsedText.text = "0"
        binding.flowPercentText.text = "0"
    }

    private fun showCardInfo(cardMessageBean: HomePageBean) {
        binding.countdownLayout.visibility = View.GONE
        showBillEndDate(cardMessageBean)
        // A null or false boundlessFlag falls through to the flow card.
        if (cardMessageBean.boundlessFlag == true) {
            showBoundlessCard()
        } else {
            showFlowCard(cardMessageBean)
        }
    }

    private fun showFlowCard(cardMessageBean: HomePageBean) {
        binding.infiniteLayout.visibility = View.GONE
        binding.flowLayout.visibility = View.VISIBLE
        updateFlowProgress(cardMessageBean.flowUsed, cardMessageBean.flowLeave)
    }

    /**
     * Example: used 9500 and leave 500 give max 10000 and ratio 0.95, above 0.9, so the warning
     * gradient and warning view show; used 900 and leave 100 give exactly 0.9, so the normal
     * colours stay. With max 0 or below, the max value and colours keep their previous state. The
     * ring value is the remaining amount, not the used amount, and a negative remaining amount is
     * still passed to the ring even though its text shows 0. All values are divided by 1024.0
     * before formatting, so 2048 becomes 2.0.
     */
    private fun updateFlowProgress(flowUsed: Int, flowLeave: Int) {
        // 计算最大值,手动加上已使用的流量
        val maxValue = (flowUsed + flowLeave)
        // 只有当maxValue大于0时才更新maxValue和颜色
        if (maxValue > 0) {
            binding.circleProgress.setMaxValue(maxValue.toFloat())
            if (flowUsed / maxValue.toFloat() > 0.9) {
                binding.circleProgress.setGradientColors(false)
                binding.flowWarning.visibility = View.VISIBLE
            } else {
                binding.flowWarning.visibility = View.GONE
                binding.circleProgress.setGradientColors(true)
            }
        } else {
            binding.flowWarning.visibility = View.GONE
        }
        // 设置当前值
        binding.circleProgress.setValue(flowLeave.toFloat())
        //剩余流量（负数显示为0）
        binding.flowLeaveText.text = if (flowLeave < 0) {
            "0"
        } else {
            AppUtils.formatLeaveFlow(flowLeave / 1024.0)
        }
        //已使用流量
        binding.flowUsedText.text = AppUtils.formatUsedFlow(flowUsed / 1024.0)
        //计算百分比
        binding.flowPercentText.text = AppUtils.formatFlowPercent(
            flowUsed / 1024.0,
            flowLeave / 1024.0
        )
    }

    /**
     * A null bean or an empty date still shows the label text, just with no date after it.
     */
    private fun showBillEndDate(cardMessageBean: HomePageBean?) {
        if (cardMessageBean == null || TextUtils.isEmpty(cardMessageBean.billEndDate)) {
            binding.billEndDateText.text = "到期日期："
        } else {
            binding.billEndDateText.text = "到期日期：" + cardMessageBean.billEndDate
        }
    }

    private fun showBoundlessCard() {
        binding.infiniteLayout.visibility = View.VISIBLE
        binding.flowLayout.visibility = View.GONE
        binding.flowWarning.visibility = View.GONE
        // Loads the fixed infinite image into infiniteImg, using mActivity as the context.
        ImageLoader.loadImage(mActivity,
            R.mipmap.infinite_img_mode_one, binding.infiniteImg)
    }

    /**
     * A null bean or null tips give empty texts; the flow and infinite views are hidden so that
     * only the countdown block is visible.
     */
    private fun showCountdown(bean: DeviceCountdownShowBean?) {
        binding.countdownLayout.visibility = View.VISIBLE
        val bottomTip = bean?.bottomTip ?: ""
        val topTip = bean?.topTip ?: ""
        binding.countdownTopTip.text = topTip
        //底部说明
        binding.countdownBottomTip.text = bottomTip
        binding.infiniteLayout.visibility = View.GONE
        binding.flowLayout.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_card
    }

    companion object {
        fun newInstance(): HomeCardFragment {
            return HomeCardFragment()
        }
    }

}
