/*
 * Shows a list of data packages for the current card in one of three modes: a current-period list
 * alone, current and next-period lists behind two tabs, or an activity package list. initView
 * turns the "source" argument into mUiType and wires up the classification row and the tabs, and
 * initData starts the first request. Each view-model state observer switches mStatusLayoutManager
 * and, on success, hands the returned bean to bindPackageBean. bindPackageBean creates the package
 * adapter on first use and fills it either directly or through the horizontal classification row.
 * The current and next beans are cached so that switching tabs rebinds them without a new request,
 * and a package click writes order details into AppData before moving on to the next screen.
 */
package com.talmefen.app.promotion.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talmefen.app.R
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import com.talmefen.app.databinding.FragmentNewBindCarPackageBinding
import com.talmefen.app.decoration.CommonItemDecoration
import com.talmefen.app.home.helper.OrderPackageHelper
import com.talmefen.app.promotion.adapter.BaseDataPackageAdapter
import com.talmefen.app.promotion.adapter.DataClassificationAdapter
import com.talmefen.app.promotion.adapter.DataPackageAdapter
import com.talmefen.app.promotion.adapter.DataPackageGridAdapter
import com.talmefen.app.promotion.bean.PromotionBillPackageListBean
import com.talmefen.app.promotion.bean.PromotionPackageBean
import com.talmefen.app.promotion.viewmodel.NewBindCarPackageFragmentViewModel
import com.talmefen.app.push.EventReporter
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.PageStateUtils
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState
import bus.LiveDataBus
import statuslayout.OnStateChildClickListener
import statuslayout.StatusLayoutManager

class NewBindCarPackageFragment :
    MviBaseFragment<NewBindCarPackageFragmentViewModel, FragmentNewBindCarPackageBinding>() {

    companion object {
        /**
         * The "source" and "activityId" keys are read back in initView, and any source value other
         * than the three recognised ones falls back to the tabbed mode opened on the current tab.
         */
        fun newInstance(source: String, actId: String): NewBindCarPackageFragment {
            val args = Bundle()
            args.putString("source", source)
            args.putString("activityId", actId)
            val fragment = NewBindCarPackageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // 缓存列表数据
    private var mCurrentPackageBean: PromotionBillPackageListBean? = null
    /**
     * Both cached beans stay null until their request succeeds, and while a bean is null the tab
     * listener in initView requests it again instead of rebinding it.
     */
    private var mNextPackageBean: PromotionBillPackageListBean? = null

    /**
     * This adapter is created once, in setupPackageList, by the first bean that has data, so its
     * grid or linear form is fixed by that first bean for the life of the view.
     */
    private var mPackageAdapter: BaseDataPackageAdapter? = null

    // 页面加载方式
    private var mUiType = DataListUiType.PACKAGE_BOTH_INIT_CURRENT

    // 提示文案
    var noticeText: String = ""

    // 活动id
    private var mActivityId: String = ""
    // 列表返回的活动id，跳转活动页时使用
    private var mRequestActId: String = ""

    /**
     * Computed once and shared by the spacing of the package grid and the spacing of the
     * classification row.
     */
    private val fiveDp = DensityUtils.dp2px(5)

    // 列表加载布局管理器
    private val mStatusLayoutManager: StatusLayoutManager by lazy {
        // Lazy so that binding.contentLayout is only reached from the observers, after the view
        // exists; only the error view reacts to a click, and it repeats the request for the
        // current mode.
        StatusLayoutManager.Builder(binding.contentLayout)
            .setDefaultClickViewVisible(true)
            .setOnChildClickListener(object : OnStateChildClickListener {
                override fun onCustomViewClick(view: View?) {}

                override fun onErrorViewClick(view: View?) {
                    reloadData()
                }

                override fun onEmptyViewClick(view: View?) {}
            })
            .build()
    }

    // 分类数据列表
    private val mDataClassificationAdapter: DataClassificationAdapter by lazy { DataClassificationAdapter() }

    /**
     * 进行数据接口请求
     */
    private fun reloadData() {
        // In package mode, isPackageTabActive treats a hidden tab bar as the current tab, so the
        // PACKAGE_ONLY_CURRENT mode always reloads the current list.
        if (mUiType == DataListUiType.ACT) {
            switchToActMode()
        } else {
            if (isPackageTabActive()) {
                viewModel.getCurrentPackages(AppData.instance.cardNumber)
            } else {
                viewModel.getNextPackages(AppData.instance.cardNumber)
            }
        }
    }

    /**
     * 活动页面的接口请求
     */
    private fun switchToActMode() {
        // Setting the mode here also covers a switch into activity mode from the actCheckState
        // result, so later item clicks and error retries follow the activity path.
        mUiType = DataListUiType.ACT
        binding.packageTabView.visibility = View.GONE
        viewModel.getActPackages(AppData.instance.cardNumber, mActivityId)
    }

    /**
     * 获取套餐列表接口
     */
    private fun setupTabs() {
        // Tab index 0 is the current period and index 1 the next period; ACT falls into the empty
        // branch because switchToActMode handles it.
        when (mUiType) {
            DataListUiType.PACKAGE_ONLY_CURRENT -> {
                binding.packageTabView.visibility = View.GONE
                viewModel.getCurrentPackages(AppData.instance.cardNumber)
            }

            DataListUiType.PACKAGE_BOTH_INIT_CURRENT -> {
                binding.packageTabView.visibility = View.VISIBLE
                binding.packageTabView.setTabChecked(0)
                viewModel.getCurrentPackages(AppData.instance.cardNumber)
            }

            DataListUiType.PACKAGE_BOTH_INIT_NEXT -> {
                binding.packageTabView.visibility = View.VISIBLE
                binding.packageTabView.setTabChecked(1)
                viewModel.getNextPackages(AppData.instance.cardNumber)
            }

            else -> {

            }
        }
    }

    /**
     * 分类下的套餐列表
     */
    private fun submitPackages(dataList: List<PromotionPackageBean>?) {
        // Does nothing while the adapter has not been created yet.
        mPackageAdapter?.setList(dataList)
    }

    private fun bindPackageBean(packageBean: PromotionBillPackageListBean) {
        // Overwritten on every bind, so an activity id missing from the bean becomes "" and later
        // blocks the jump to the activity page.
        mRequestActId = packageBean.activityId ?: ""

        // 列表未初始化且无数据时不处理
        if (mPackageAdapter != null || !packageBean.emptyPackageData()) {
            // Once the adapter exists, an empty bean still passes this check and so clears the
            // list rather than leaving stale items on screen.
            setupPackageList(packageBean.showGrid())
            mPackageAdapter?.setPackageNameShowType(packageBean.packageNameShowType)

            // A showType of 0 gives a flat list, 1 gives classification groups with their
            // packages, and any other value hides the groups and empties the list; for example,
            // showType 1 with three groups checks group 0 and shows group 0's packageList.
            when (packageBean.showType) {
                0 -> {
                    binding.classificationRv.visibility = View.GONE
                    submitPackages(packageBean.packageDateList)
                }

                1 -> {
                    binding.classificationRv.visibility = View.VISIBLE
                    val dataList = packageBean.headGroupPackageDataList
                    // The checked flags are reset because cached beans are bound again, and a
                    // group picked earlier would otherwise stay highlighted while group 0's
                    // packages are shown.
                    dataList?.forEachIndexed { index, dataClassificationItemBean ->
                        dataClassificationItemBean.checked = index == 0
                    }
                    mDataClassificationAdapter.setList(dataList)
                    if (dataList.isNullOrEmpty()) {
                        submitPackages(null)
                    } else {
                        binding.classificationRv.smoothScrollToPosition(0)
                        submitPackages(dataList[0].packageList)
                    }
                }

                else -> {
                    binding.classificationRv.visibility = View.GONE
                    submitPackages(null)
                }
            }
        }
    }

    private fun setupPackageList(grid: Boolean) {
        // A layout manager that is already set means setup has run, which keeps item decorations
        // from piling up on repeated binds; after the first call the grid argument has no effect.
        if (binding.packageRv.layoutManager == null) {
            val tenDp = DensityUtils.dp2px(10)
            if (grid) {
                // The grid has two columns, with fiveDp on each side of every cell passed to
                // CommonItemDecoration.
                binding.packageRv.layoutManager = GridLayoutManager(mActivity, 2)
                binding.packageRv.addItemDecoration(CommonItemDecoration(fiveDp, fiveDp, fiveDp, fiveDp))
                mPackageAdapter = DataPackageGridAdapter()
                binding.packageRv.adapter = mPackageAdapter
            } else {
                binding.packageRv.layoutManager = LinearLayoutManager(mActivity)
                binding.packageRv.addItemDecoration(CommonItemDecoration(0, 0, 0, tenDp))
                mPackageAdapter = DataPackageAdapter()
                binding.packageRv.adapter = mPackageAdapter
            }
            // The mode is checked when the click happens, not when the adapter is built, so an
            // adapter created in package mode sends clicks down the activity path after
            // switchToActMode.
            mPackageAdapter?.setOnItemClickListener { _, _, pos ->
                if (isActMode()) {
                    onActPackageClick(pos)
                } else {
                    onPackageClick(pos)
                }
            }
        }
    }

    private fun isActMode(): Boolean {
        return mUiType == DataListUiType.ACT
    }

    private fun isPackageTabActive(): Boolean {
        // Returns true when the tab bar is hidden, which is the case in ACT and
        // PACKAGE_ONLY_CURRENT, or when its first tab is selected.
        return binding.packageTabView.visibility != View.VISIBLE || binding.packageTabView.isFirstSelected()
    }

    /**
     * 点击套餐跳到活动页
     */
    private fun onActPackageClick(index: Int) {
        val packageAdapter = mPackageAdapter
        // Both guards show a toast and return instead of reading from the adapter, and the second
        // one catches a position at or beyond the end of the data list.
        if (packageAdapter == null) {
            ToastUtils.showToast("adapter为空")
            return
        }
        if (index >= packageAdapter.data.size) {
            ToastUtils.showToast("数据出错")
            return
        }

        // 存储订单
        AppData.instance.orderType = "1"
        // These AppData fields are written before the activity id is checked, so they remain set
        // even when the jump below is abandoned.
        AppData.instance.agentPackageId = packageAdapter.data[index].agentPackageId.toString()
        AppData.instance.packageId = packageAdapter.data[index].packageId.toString()
        AppData.instance.packageName = packageAdapter.data[index].agentPackageName.toString()
        AppData.instance.packagePrice = packageAdapter.data[index].salePrice + "元"
        // A billType of "3" gets the first label, and any other value, including null, gets the
        // second.
        if (packageAdapter.data[index].billType.equals("3")) {
            AppData.instance.packageType = "加餐包"
        } else {
            AppData.instance.packageType = "基础包"
        }
        // Uses the activity id that came back with the list, not the mActivityId passed in the
        // arguments.
        val actId = mRequestActId
        if (TextUtils.isEmpty(actId)) {
            ToastUtils.showToast("活动id为空，无法跳转")
            return
        }

        val event = mapOf("norranex_id" to actId)
        EventReporter.reportEvent(
            mActivity,
            "norranex_act_two_package_list_order",
            event
        )

        // The notice text is passed along together with the activity id to the coupon activity
        // page.
        val bundle = Bundle()
        bundle.putBoolean("isreal", false)
        bundle.putString("activityId", actId)
        bundle.putString("noticeText", noticeText)
        launchActivity(mActivity, bundle, PromotionWithCouponActivity::class.java)

        if (!isActMode()) {
            mActivity.finish()
        }
    }

    private fun onPackageClick(index: Int) {
        val packageAdapter = mPackageAdapter
        if (packageAdapter == null) {
            ToastUtils.showToast("adapter为空")
            return
        }
        if (index >= packageAdapter.data.size) {
            ToastUtils.showToast("数据出错")
            return
        }

        // Order value "1" marks a current-period order and "2" a next-period order, based on the
        // tab that is active at click time.
        val orderValue =
            if (isPackageTabActive()) "1" else "2"
        val packageBean = packageAdapter.data[index]
        val discountFlag = packageBean.discountFlag()
        val billType = packageAdapter.data[index].billType ?: ""
        val packageType = OrderPackageHelper.packageTypeLabel(billType)
        val currentPackageId = packageAdapter.data[index].agentPackageId.toString()
        val packageId = packageAdapter.data[index].packageId.toString()
        val packageName = packageAdapter.data[index].agentPackageName.toString()
        // The price is discountPrice when the discount flag is set and salePrice otherwise, and a
        // null in either case becomes "0"; for example, a flagged package whose discountPrice is
        // null is ordered at "0".
        val price =
            if (discountFlag) packageBean.discountPrice
                ?: "0" else packageBean.salePrice ?: "0"

        // 埋点
        val event = mapOf("norranex_id" to packageId)
        EventReporter.reportEvent(
            mActivity,
            "norranex_package_list_order",
            event
        )

        // 进入下单下一步，返回true时关闭当前页
        val result = OrderPackageHelper.openNextStep(mActivity, orderValue, currentPackageId, packageId, packageName, price,
            packageType, noticeText, false, billType, discountFlag)
        if (result) {
            mActivity.finish()
        }
    }

    override fun initListener() {
        super.initListener()

        // 收到mustJoin事件时关闭页面
        LiveDataBus.getInstance().with("mustJoin", Boolean::class.java)
            .observe(this) {
                if (it == true) {
                    mActivity.finish()
                }
            }

        // 判断是否进入活动页面
        viewModel.actCheckState.observe(viewLifecycleOwner) {
            // After the activity check, success either enters activity mode or falls back to the
            // tabs, and an empty result also falls back to the tabs; an error only shows a toast
            // and starts no list request.
            when (it.pageState) {
                PageState.LOADING -> {
                    showLoadingDialog()
                }
                PageState.SUCCESS -> {
                    dismissLoadingDialog()
                    if (it.showAct) {
                        switchToActMode()
                    } else {
                        setupTabs()
                    }
                }
                PageState.ERROR -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast(it.pageState.errorInfo.errorMsg)
                }
                PageState.EMPTY -> {
                    dismissLoadingDialog()
                    setupTabs()
                }
                else -> {

                }
            }

        }

        // 活动套餐列表
        viewModel.actPackageState.observe(viewLifecycleOwner) {
            // Activity results are not cached, so every retry requests them again.
            when (it.pageState) {
                PageState.LOADING -> {
                    mStatusLayoutManager.showLoadingLayout()
                }
                PageState.SUCCESS -> {
                    mStatusLayoutManager.showSuccessLayout()
                    bindPackageBean(it.packageListBean)
                }
                PageState.EMPTY -> {
                    mStatusLayoutManager.showEmptyLayout()
                }
                PageState.ERROR -> {
                    // The error details are applied first so that the error view shows them when
                    // it appears.
                    PageStateUtils.applyErrorState(mStatusLayoutManager, it.pageState)
                    mStatusLayoutManager.showErrorLayout()
                }
                else -> {

                }
            }
        }

        // 当前套餐列表
        viewModel.currentPackageState.observe(viewLifecycleOwner) {
            when (it.pageState) {
                PageState.LOADING -> {
                    mStatusLayoutManager.showLoadingLayout()
                }
                PageState.SUCCESS -> {
                    mStatusLayoutManager.showSuccessLayout()
                    // Moves the tab to match the list that has just arrived, for example when a
                    // reload or a tab click fetches the current list.
                    binding.packageTabView.setTabChecked(0)
                    mCurrentPackageBean = it.packageListBean
                    bindPackageBean(it.packageListBean)
                }
                PageState.EMPTY -> {
                    mStatusLayoutManager.showEmptyLayout()
                }
                PageState.ERROR -> {
                    PageStateUtils.applyErrorState(mStatusLayoutManager, it.pageState)
                    mStatusLayoutManager.showErrorLayout()
                }
                else -> {

                }
            }
        }

        // 下期套餐列表
        viewModel.nextPackageState.observe(viewLifecycleOwner) {
            when (it.pageState) {
                PageState.LOADING -> {
                    mStatusLayoutManager.showLoadingLayout()
                }
                PageState.SUCCESS -> {
                    mStatusLayoutManager.showSuccessLayout()
                    // Same as the current-list observer, but it marks tab 1 and caches the result
                    // as the next-period bean.
                    binding.packageTabView.setTabChecked(1)
                    mNextPackageBean = it.packageListBean
                    bindPackageBean(it.packageListBean)
                }
                PageState.EMPTY -> {
                    mStatusLayoutManager.showEmptyLayout()
                }
                PageState.ERROR -> {
                    PageStateUtils.applyErrorState(mStatusLayoutManager, it.pageState)
                    mStatusLayoutManager.showErrorLayout()
                }
                else -> {

                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Missing arguments become "", which selects the default tabbed current mode and an empty
        // activity id.
        val source = arguments?.getString("source") ?: ""
        mActivityId = arguments?.getString("activityId") ?: ""
        mUiType = when (source) {
            "packageInitNext" -> {
                DataListUiType.PACKAGE_BOTH_INIT_NEXT
            }

            "packageOnlyCurrent" -> {
                DataListUiType.PACKAGE_ONLY_CURRENT
            }

            "act" -> {
                DataListUiType.ACT
            }

            else -> {
                DataListUiType.PACKAGE_BOTH_INIT_CURRENT
            }
        }
        // The card info block is hidden entirely when AppData asks for it; otherwise its title
        // string depends on whether the card is a package card.
        if (AppData.instance.isHideCardInfo()) {
            binding.cardInfoLayout.visibility = View.GONE
        } else {
            binding.cardInfoLayout.visibility = View.VISIBLE
            if (AppData.instance.isPackageCard()) {
                binding.cardInfoTitleTv.text = resources.getString(R.string.package_info)
            } else {
                binding.cardInfoTitleTv.text = resources.getString(R.string.common_card_info)
            }
        }


        // Classification groups scroll horizontally, with fiveDp passed to CommonItemDecoration on
        // two sides of each chip.
        binding.classificationRv.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.classificationRv.addItemDecoration(CommonItemDecoration(fiveDp, 0, fiveDp, 0))
        binding.classificationRv.adapter = mDataClassificationAdapter
        // Only the tapped group is marked checked, the whole row is redrawn to move the highlight,
        // and the package list is then replaced with that group's packages.
        mDataClassificationAdapter.setOnItemClickListener { adapter, _, position ->
            mDataClassificationAdapter.data.forEachIndexed { index, dataClassificationItemBean ->
                dataClassificationItemBean.checked = index == position
            }
            adapter.notifyDataSetChanged()
            submitPackages(mDataClassificationAdapter.data[position].packageList)
        }

        // A tab with no cached bean starts a request, and the matching observer then binds and
        // caches the result; a tab with a cached bean is shown straight away.
        binding.packageTabView.setTabClickListener { _, tabIndex ->
            if (tabIndex == 0) {
                if (mCurrentPackageBean == null) {
                    viewModel.getCurrentPackages(AppData.instance.cardNumber)
                } else {
                    mCurrentPackageBean?.let {
                        // The other tab may have left its empty or error view over the list.
                        mStatusLayoutManager.showSuccessLayout()
                        bindPackageBean(it)
                    }
                }
            } else {
                if (mNextPackageBean == null) {
                    viewModel.getNextPackages(AppData.instance.cardNumber)
                } else {
                    mNextPackageBean?.let {
                        // Same reason as the first tab: a leftover empty or error view must be
                        // cleared before the cached list is rebound.
                        mStatusLayoutManager.showSuccessLayout()
                        bindPackageBean(it)
                    }
                }
            }
        }

    }

    override fun initData() {
        super.initData()
        // The branch depends on the mUiType that initView set from the source argument.
        if (mUiType == DataListUiType.ACT) {
            switchToActMode()
        } else {
            val entryType = AppData.instance.entryType
            // Entry types "2" and "3" first ask the view model whether an activity applies, and
            // the actCheckState observer then picks between activity mode and the tabs.
            if (entryType == "2" || entryType == "3") {
                viewModel.checkAct(AppData.instance.cardNumber)
            } else {
                setupTabs()
            }
        }
    }

    /**
     * Supplies the layout inflated for this fragment.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_new_bind_car_package
    }
}
