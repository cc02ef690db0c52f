/*
 * Shows the data usage of the current card as a child of a parent fragment, and shares that
 * parent's HomeViewModel. initData calls refreshData, which asks the view model for card data by
 * iccid. The answer comes back through the cardMessageState observer. The observer switches the
 * status layout and then binds either the unlimited high-speed layout or the normal layout with
 * gift, remaining and total figures and a progress bar. ClickHandler is bound into the layout and
 * sends taps to the parent's tabs or to the two popup windows.
 */
package com.talmefen.app.home.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import com.talmefen.app.databinding.FragmentMlHomeNextCardBinding
import com.talmefen.app.home.HomeMlFragment
import com.talmefen.app.home.bean.CardMessageBean
import com.talmefen.app.home.viewmodel.HomeViewModel
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.PageStateUtils
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.format
import com.talmefen.app.widget.GiftWindow
import com.talmefen.app.widget.TipWindow
import com.milarix.basemvvm.base.uistate.PageState
import kotlinx.coroutines.launch
import statuslayout.StatusLayoutManager

class HomeNextCardMlFragment :
    MviBaseFragment<HomeViewModel, FragmentMlHomeNextCardBinding>() {

    /**
     * Created once with an empty message, so showTipWindow must set the text before every showAt.
     */
    val tipWindow: TipWindow by lazy {
        TipWindow(
            mActivity, ""
        )
    }

    private val giftWindow: GiftWindow by lazy {
        GiftWindow(
            mActivity,
            ColorUtils.getString(R.string.app_main_gift_data_usage_tip)
        )
    }

    companion object {
        fun newInstance(): HomeNextCardMlFragment {
            return HomeNextCardMlFragment()
        }
    }

    /**
     * Built on first use around binding.cardContainer, so it may only be touched once the view
     * binding exists; its status views are 296dp high.
     */
    private val layoutManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(binding.cardContainer).setLayoutHeight(
            DensityUtils.dp2px(296)
        )
            .setOnRetryListener(object : StatusLayoutManager.OnRetryListener {
                // Reload the card data when the status layout asks for a retry
                override fun onRetry() {
                    refreshData()
                }
            }).build()
    }

    override fun createObserver() {
        super.createObserver()
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; any PageState
        // other than the four listed is ignored.
        viewModel.cardMessageState().observe(viewLifecycleOwner) { uiState ->
            when (uiState.pageState) {
                PageState.SUCCESS -> {
                    layoutManager.showSuccessLayout()
                    val card = uiState.cardMessage
                    // A successful load with no card falls back to the same zeroed display as
                    // EMPTY.
                    if (card == null) {
                        showEmptyState()
                        return@observe
                    }
                    bindCard(card)
                }

                PageState.LOADING -> {
                    layoutManager.showLoadingLayout()
                }

                PageState.ERROR -> {
                    // Lets the shared helper adjust the error view for this state before it is
                    // shown.
                    PageStateUtils.applyErrorState(layoutManager, uiState.pageState)
                    layoutManager.showErrorLayout()
                }

                PageState.EMPTY -> {
                    layoutManager.showSuccessLayout()
                    showEmptyState()
                }

                else -> {}
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hands the layout its click target; the layout's bindings call the ClickHandler methods
        // below.
        binding.setClick(ClickHandler())
    }

    override fun getLayoutId(): Int = R.layout.fragment_ml_home_next_card

    override fun initData() {
        super.initData()
        refreshData()
    }

    /**
     * Without an iccid no request is made: the success layout is shown and whatever is already
     * bound stays on screen.
     */
    private fun refreshData() {
        val iccid = AppData.instance.iccid
        if (TextUtils.isEmpty(iccid)) {
            layoutManager.showSuccessLayout()
            return
        }
        // The launch runs in the view's lifecycle scope, so it is cancelled with the view; the
        // result arrives through cardMessageState, not through a return value.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fetchCardData(iccid)
        }
    }

    private fun bindNormalCard(card: CardMessageBean) {
        binding.normalFlowLayout.visibility = View.VISIBLE
        binding.boundlessLayout.visibility = View.GONE
        // giveFlow may be null and then counts as 0; values are divided by 1024, e.g. 2048 becomes
        // 2.0 before format().
        binding.giftFlowText.text =
            styleFlowText(((card.giveFlow ?: 0) / 1024.0).format() + "GB")
        // The no-flow tip appears only when flowLeave is exactly zero.
        if (card.flowLeave == 0f) {
            binding.noFlowTip.visibility = View.VISIBLE
        } else {
            binding.noFlowTip.visibility = View.GONE
        }
        updateProgress(card.flowUsed, card.flowLeave)
        binding.leftFlowText.text =
            styleFlowText((card.flowLeave / 1024.0).format() + "GB")
        // flowLeave is widened to Double before the sum so the total is not added in Float; e.g.
        // 1024 left + 3072 used gives 4.0 before format().
        binding.totalFlowText.text = toGrayText(
            "总" + ((card.flowLeave.toDouble() + card.flowUsed) / 1024.0)
                .format() + "GB"
        )
    }

    /**
     * Fills the bar with the share still left, as a percentage: used 3072, left 1024 gives 1024 /
     * 4096 × 100 = 25.
     */
    private fun updateProgress(flowUsed: Float, flowLeave: Float) {
        val total = flowUsed + flowLeave
        // Guards against division by zero when both values are zero, as in showEmptyState, or when
        // their sum is negative.
        if (total <= 0f) {
            binding.flowProgress.progress = 0f
            return
        }
        binding.flowProgress.progress = (flowLeave / total) * 100
    }

    /**
     * 绑定页面数据
     */
    private fun bindCard(card: CardMessageBean) {
        binding.effectiveDateText.text = "生效日期：" + card.billStartDate
        // A null boundlessFlag counts as false and gets the normal layout.
        if (card.boundlessFlag == true) {
            bindHighSpeedCard(card)
        } else {
            bindNormalCard(card)
        }
    }

    /**
     * Puts the normal layout back to all zeros and clears the date, so no earlier card's values
     * stay visible.
     */
    private fun showEmptyState() {
        binding.normalFlowLayout.visibility = View.VISIBLE
        binding.boundlessLayout.visibility = View.GONE
        binding.leftFlowText.text = styleFlowText("0GB")
        binding.giftFlowText.text = styleFlowText("0GB")
        binding.totalFlowText.text = toGrayText("总0GB")
        binding.noFlowTip.visibility = View.VISIBLE
        updateProgress(0f, 0f)
        binding.effectiveDateText.text = "生效日期："
    }

    /**
     * Scoped to the parent fragment, so this fragment shares the parent's HomeViewModel instance;
     * requireParentFragment throws if the fragment is not nested.
     */
    override fun createViewModel(): HomeViewModel =
        ViewModelProvider(requireParentFragment()).get(HomeViewModel::class.java)

    inner class ClickHandler {
        // The safe cast means these taps do nothing when the parent is not a HomeMlFragment.
        fun switchTab() {
            (parentFragment as? HomeMlFragment)?.selectTab(0)
        }

        fun showTipWindow() {
            // A periodStatus of 5 takes priority; otherwise the auto text needs both autoRenewOn
            // and autoPayOn to be true.
            if (AppData.instance.periodStatus == 5) {
                tipWindow.setMessage(ColorUtils.getString(R.string.app_main_no_accounting_period_tips))
            } else {
                if (AppData.instance.autoRenewOn && AppData.instance.autoPayOn) {
                    tipWindow.setMessage(ColorUtils.getString(R.string.auto_tips))
                } else {
                    tipWindow.setMessage(ColorUtils.getString(R.string.not_auto_tips))
                }
            }
            tipWindow.showAt(binding.cardContainer)
        }

        fun openHome() {
            (parentFragment as? HomeMlFragment)?.openHomeTab()
        }

        fun openDetail() {
            (parentFragment as? HomeMlFragment)?.openDetailPage()
        }

        fun showGiftWindow() {
            giftWindow.showAt(binding.cardContainer)
        }
    }

    /**
     * Colors only the first character with #999999, e.g. the "总" in "总4GB", and leaves the rest
     * unchanged.
     */
    private fun toGrayText(flow: String): SpannableString {
        val spannable = SpannableString(flow)
        if (!TextUtils.isEmpty(flow)) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    private fun styleFlowText(flow: String): SpannableString {
        val spannable = SpannableString(flow)
        // For "12.5GB" gbIndex is 4: characters 0–3 are drawn at 24sp bold and "GB" at 15sp. Text
        // without "GB" is returned with no styling.
        if (flow.contains("GB")) {
            val gbIndex = flow.indexOf("GB")
            spannable.setSpan(
                AbsoluteSizeSpan(DensityUtils.sp2px(24)),
                0, gbIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                AbsoluteSizeSpan(DensityUtils.sp2px(15)),
                gbIndex, gbIndex + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0, gbIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    fun bindHighSpeedCard(card: CardMessageBean) {
        binding.normalFlowLayout.visibility = View.GONE
        binding.boundlessLayout.visibility = View.VISIBLE
        binding.noFlowTip.visibility = View.GONE
        // The remaining high-speed figure gets no "GB" suffix, so it is not passed through
        // styleFlowText.
        binding.highSpeedFlowText.text =
            ((card.highSpeedFlowSurplus ?: 0) / 1024.0).format()
        // Always loads the same bundled image, with a placeholder shown until it is ready.
        Glide.with(mActivity).asBitmap().load(R.mipmap.infinite_img_mode_three)
            .placeholder(R.mipmap.image_placeholder_loading).into(binding.boundlessImage)
    }
}
