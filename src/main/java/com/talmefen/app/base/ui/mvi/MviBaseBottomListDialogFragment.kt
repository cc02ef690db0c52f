/*
 * Base bottom-sheet dialog for a paged list: subclasses supply the adapter, RecyclerView and
 * refresh layout, and the view model's loadListData(page) fetches each page into listData.
 * currentPage ties it together: initData and the refresh handler reset it to 1, load-more raises
 * it before requesting, and the listData observer reads it to tell a first-page result from a
 * later one. initView must attach the adapter and both handlers before initData makes the first
 * request.
 */
package com.talmefen.app.base.ui.mvi

import android.os.Bundle
import android.util.Log
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.base.list.BaseListViewModel
import com.talmefen.app.base.list.EndViewBaseAdapter
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.PageStateUtils
import com.talmefen.app.utils.RefreshStateUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.milarix.basemvvm.base.uistate.PageState
import hc.d
import rc.f

/**
 * 列表底部弹窗基类
 */
abstract class MviBaseBottomListDialogFragment<VM : BaseListViewModel<IB>, DB : ViewDataBinding, IB, VH : BaseViewHolder?> :
    MviBaseBottomDialogFragment<VM,DB>() {

    private val fragmentTag: String = "MBBListDialogFragment"

    /**
     * One-based index of the page last requested; the observer branches on it, so it must be set
     * before each loadListData call.
     */
    private var currentPage: Int = 1

    protected val mAdapter: EndViewBaseAdapter<IB, VH> by lazy {
        createAdapter()
    }

    private val mSmartRefreshLayout: SmartRefreshLayout by lazy { createRefreshLayout() }

    private val mRv: RecyclerView by lazy { createRecyclerView() }

    /**
     * Built once, on first use, around the cached refresh layout, with the background colour and a
     * ReloadListener that calls reload() on this fragment.
     */
    private val mLayoutManager: d by lazy {
        d.d_2(mSmartRefreshLayout).F(true)
            .S(getBackgroundColor())
            .e0(ReloadListener(this))
            .B()
    }

    /**
     * 根据总页数判断是否展示加载更多的View
     * @param [allPageNum] 分页中的总页数量
     */
    private fun updateLoadState(allPageNum: Int) {
        // With allPageNum 3, reaching page 3 shows the end view while page 2 hides it; an
        // allPageNum below currentPage also counts as the last page.
        if (currentPage >= allPageNum) {
            mAdapter.showEndView()
            createRefreshLayout().q0(false)
        } else {
            mAdapter.hideEndView()
            createRefreshLayout().q0(true)
        }
    }

    private fun onRefresh(refreshLayout: f) {
        loadFirstPage()
    }

    private fun onLoadMore(refreshLayout: f) {
        // Raised before the request so the result takes the later-page branch of the observer; a
        // failed load rolls it back.
        ++currentPage
        viewModel.loadListData(currentPage)
    }

    /**
     * 创建 adapter
     */
    abstract fun createAdapter(): EndViewBaseAdapter<IB, VH>

    /**
     * 创建recyclerview
     */
    abstract fun createRecyclerView(): RecyclerView

    /**
     * 创建 itemDecoration
     */
    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * 创建 RefreshLayout
     */
    abstract fun createRefreshLayout(): SmartRefreshLayout

    /**
     * 背景颜色
     */
    open fun getBackgroundColor(): Int {
        return ColorUtils.getColor(com.talmefen.app.R.color.app_theme_bg_color)
    }

    /**
     * 加载最开始页
     */
    fun loadFirstPage() {
        // Resetting to 1 sends the next result through the first-page branch.
        currentPage = 1
        viewModel.loadListData(currentPage)
    }

    /**
     * 重新加载
     */
    fun reload() {
        mLayoutManager.r()
        loadFirstPage()
    }

    /**
     * 加载数据前
     */
    open fun onBeforeLoad() {

    }

    override fun observeData() {
        viewModel.listData.observe(this, {
            // A value of 1 means the result answers an initial load, refresh or reload rather than
            // a load-more.
            if (currentPage <= 1) {
                mSmartRefreshLayout.M()

                when (it.pageState) {
                    PageState.SUCCESS -> {
                        it.page?.let { page ->
                            if (page.allPageNum != 0) {
                                if (page.list.isEmpty()) {
                                    mLayoutManager.p()
                                } else {
                                    mLayoutManager.s()
                                    mAdapter.q1(page.list)
                                    updateLoadState(page.allPageNum)
                                }
                            } else {
                                // data is empty, show empty view
                                mLayoutManager.p()
                            }
                        } ?: mLayoutManager.p()
                    }
                    PageState.ERROR -> {
                        PageStateUtils.applyErrorState(mLayoutManager, it.pageState)
                        mLayoutManager.q()
                    }
                    else -> {
                        Log.e(fragmentTag, "currentPage is one, error ui state")
                    }
                }
            } else {
                mSmartRefreshLayout.g()
                when (it.pageState) {
                    PageState.SUCCESS -> {
                        mLayoutManager.s()
                        it.page?.let { page ->
                            if (page.list.isNotEmpty()) {
                                mAdapter.w(page.list)
                            }
                            // Runs even when the new page is empty, so the end view still follows
                            // allPageNum.
                            updateLoadState(page.allPageNum)
                        }
                    }
                    PageState.ERROR -> {
                        // The failed page is asked for again on the next load-more.
                        currentPage--
                        RefreshStateUtils.handleLoadMoreError(
                            mSmartRefreshLayout,
                            it.pageState
                        )
                    }
                    else -> {
                        Log.e(
                            fragmentTag,
                            "currentPage is more than one, error ui state"
                        )
                    }
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRv.let {
            // The optional item decoration is added before the adapter is attached.
            it.layoutManager = LinearLayoutManager(mActivity)
            getItemDecoration()?.let { divider ->
                mRv.addItemDecoration(divider)
            }
            it.adapter = mAdapter
        }
        // The first handler restarts from page one through onRefresh; the second requests the next
        // page through onLoadMore.
        createRefreshLayout().let {
            it.P { refreshLayout -> onRefresh(refreshLayout) }
            it.r { refreshLayout -> onLoadMore(refreshLayout) }
        }
    }

    override fun initData() {
        super.initData()
        // Subclasses can prepare state in onBeforeLoad, which runs before the first page is
        // requested.
        onBeforeLoad()
        mSmartRefreshLayout.a0()
        loadFirstPage()
    }
}
