/*
 * Shows a refreshable list of commodities with three sort tabs. Tapping an item reports an event
 * and opens a detail screen, passing the item's fields in a Bundle. The chosen sort is kept in
 * sortType and handed to the view model during view setup and again on every tab change, each
 * change followed by a data refresh. Layout clicks reach the fragment through a ClickHandler set
 * on the binding. A "refresh" message on the "shoppingList" bus key reloads the list, and the view
 * model's empty and title streams drive the empty view and the title.
 */
package com.talmefen.app.shopping.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.base.list.SimpleBaseListFragment
import com.talmefen.app.common.AppUiConfig
import com.talmefen.app.common.UiMode
import com.talmefen.app.databinding.FragmentShoppingBinding
import com.talmefen.app.decoration.CommonItemDecoration
import com.talmefen.app.push.EventReporter
import com.talmefen.app.share.ShareActivity
import com.talmefen.app.shopping.adapter.ShoppingListAdapter
import com.talmefen.app.shopping.bean.CommodityBean
import com.talmefen.app.shopping.viewmodel.ShoppingListVm
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.PageStateUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import bus.LiveDataBus

/**
 * Shopping page listing commodities with sortable tabs.
 */
class ShoppingFragment :
    SimpleBaseListFragment<ShoppingListVm, FragmentShoppingBinding, CommodityBean, BaseViewHolder>() {

    // 0 = default sort, 1 and 2 = the other two sort tabs
    private var sortType = 0

    /**
     * Being inner lets these handlers read and change the fragment's sortType and reach viewModel;
     * initView binds an instance to the layout.
     */
    inner class ClickHandler {

        fun openServiceTab() {
            // Posts 2 on the shared "index" bus key; nothing in this fragment observes it.
            LiveDataBus.getInstance().with("index", Int::class.java).value = 2
        }

        fun openShareActivity() {
            mActivity.openActivity(ShareActivity::class.java)
        }

        fun selectDefaultSort() {
            // Re-tapping the active tab returns here, so no repeated request or reload. Otherwise
            // the order is: recolour tabs, give the view model the new sort, then refresh so the
            // reload uses it; e.g. tapping the sales tab while sortType is 0 sets 1, highlights
            // tabSortOne and reloads.
            if (sortType == 0) return
            sortType = 0
            updateSortTabs(sortType)
            viewModel.requestSort(sortType)
            refreshData()
        }

        fun selectSalesSort() {
            if (sortType == 1) return
            sortType = 1
            updateSortTabs(sortType)
            viewModel.requestSort(sortType)
            refreshData()
        }

        fun selectPriceSort() {
            if (sortType == 2) return
            sortType = 2
            updateSortTabs(sortType)
            viewModel.requestSort(sortType)
            refreshData()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_shopping

    override fun createAdapter(): BaseQuickAdapter<CommodityBean, BaseViewHolder> =
        ShoppingListAdapter(mActivity).apply {
            // The item is looked up by the tapped position in the adapter's current data; a null
            // id is reported as an empty string.
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                EventReporter.reportEvent(
                    mActivity,
                    "norranex_shopping_commodity",
                    mapOf("norranex_id" to item.id.orEmpty())
                )

                // Null price and sales volume become 0.0 and 0 and null text fields become empty
                // strings, but url, content, productCode, type and id are passed as they are and
                // may be null. The image list is copied into an ArrayList, the type Bundle
                // accepts, and a null list stays null.
                val bundle = Bundle().apply {
                    putString("url", item.thumbnailId)
                    putString("content", item.goodsDetail)
                    putString("productCode", item.productCode)
                    putBoolean("needBuy", item.needPay())
                    putDouble("money", item.sellingPriceYuan ?: 0.0)
                    putInt("salesVolume", item.salesVolume ?: 0)
                    putString("name", item.goodsName.orEmpty())
                    putString("explain", item.goodsExplain.orEmpty())
                    putString("goodsRateInfo", item.goodRateInfo.orEmpty())
                    putString("salesUpInfo", item.salesUpInfo.orEmpty())
                    putStringArrayList(
                        "imageList",
                        item.goodsImagesIdList?.let { ArrayList(it) }
                    )
                    putString("type", item.typeId)
                    putString("id", item.id)
                }
                launchActivity(
                    mActivity,
                    bundle,
                    ShoppingPageActivity::class.java
                )
            }
        }

    override fun createRecyclerView(): RecyclerView = binding.shoppingListRv

    override fun getRefreshLayout(): SmartRefreshLayout = binding.smartRefreshLayout

    override fun initViews() {
        super.initViews()
        // Hands the current sortType, 0 when the fragment is first created, to the view model.
        viewModel.requestSort(sortType)
    }

    /**
     * Only the second offset is non-zero, giving a 10dp gap between items.
     */
    override fun provideItemDecoration(): RecyclerView.ItemDecoration =
        CommonItemDecoration(
            0,
            DensityUtils.dp2px(10),
            0,
            0
        )

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.setClickHandler(ClickHandler())
        updateStatusBarPadding()
    }

    private fun updateStatusBarPadding() {
        // The status-bar spacer appears and gets status-bar padding only in custom UI or
        // UiMode.FOUR; otherwise it is GONE and takes no space.
        if (AppUiConfig.isCustomUi || AppUiConfig.uiMode == UiMode.FOUR) {
            binding.shoppingPageStatusBarView.visibility = View.VISIBLE
            PageStateUtils.setStatusBarPadding(binding.shoppingPageStatusBarView)
        } else {
            binding.shoppingPageStatusBarView.visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()
        LiveDataBus.getInstance()
            .with("shoppingList", String::class.java)
            .observe(viewLifecycleOwner) {
                // Any other string on this key is ignored; on "refresh" both the view model and
                // the list are reloaded.
                if (it == "refresh") {
                    viewModel.refresh()
                    refreshData()
                }
            }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.emptyVisible.observe(viewLifecycleOwner) {
            binding.emptyView.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.titleText.observe(viewLifecycleOwner) {
            binding.titleView.text = it
        }
    }

    override fun initData() {
        super.initData()
        viewModel.refresh()
    }

    /**
     * Highlights the chosen tab in app_color and greys the other two; a value outside 0 to 2
     * leaves the colours unchanged.
     */
    private fun updateSortTabs(sortType: Int) {
        when (sortType) {
            0 -> {
                binding.tabDefault.setTextColor(ColorUtils.getColor(R.color.app_color))
                binding.tabSortOne.setTextColor(ColorUtils.getColor(R.color.grey_text_color))
                binding.tabSortTwo.setTextColor(ColorUtils.getColor(R.color.grey_text_color))
            }

            1 -> {
                binding.tabDefault.setTextColor(ColorUtils.getColor(R.color.grey_text_color))
                binding.tabSortOne.setTextColor(ColorUtils.getColor(R.color.app_color))
                binding.tabSortTwo.setTextColor(ColorUtils.getColor(R.color.grey_text_color))
            }

            2 -> {
                binding.tabDefault.setTextColor(ColorUtils.getColor(R.color.grey_text_color))
                binding.tabSortOne.setTextColor(ColorUtils.getColor(R.color.grey_text_color))
                binding.tabSortTwo.setTextColor(ColorUtils.getColor(R.color.app_color))
            }
        }
    }

    companion object {
        /**
         * Lets Java callers write ShoppingFragment.create().
         */
        @JvmStatic
        fun create() = ShoppingFragment()
    }
}
