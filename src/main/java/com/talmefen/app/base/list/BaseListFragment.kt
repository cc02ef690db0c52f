/*
 * Base for a paged list screen: subclasses provide the refresh layout, the RecyclerView and the
 * adapter, and the view model provides pages of items. A pull-to-refresh, a tap on the empty or
 * error view, or the first load resets `currentPage` to 1 and requests that page. Load-more raises
 * `currentPage` first and then requests it. The observer of `viewModel.listData` reads the shared
 * `currentPage` to decide whether a result replaces the list and picks the status view, or is
 * appended. `updateFooterState` then compares the page with `allPageNum` to show the end view or
 * allow more loading.
 */
package com.talmefen.app.base.list

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.PageStateUtils
import com.talmefen.app.utils.RefreshStateUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.milarix.basemvvm.base.uistate.PageState
import statuslayout.OnStateChildClickListener
import statuslayout.StatusLayoutManager

/**
 * VM must be a `BaseListViewModel` of the item type IB, whose `listData` carries the page state
 * and the page data that the observer reads.
 */
abstract class BaseListFragment<VM : BaseListViewModel<IB>, DB : ViewDataBinding, IB, VH : BaseViewHolder>
    : MviBaseFragment<VM, DB>() {
    /*
    * current page
    * */
    private var currentPage = 1

    /**
     * Lazy, so `createAdapter` runs on first access and this one adapter is reused afterwards.
     */
    private val mAdapter: EndViewBaseAdapter<IB, VH> by lazy { createAdapter() }

    private val mSmartRefreshLayout: SmartRefreshLayout by lazy { createRefreshLayout() }

    private val mRv: RecyclerView by lazy { createRecyclerView() }

    /**
     * Status views are attached to `mSmartRefreshLayout`, and taps on them go to
     * `LayoutClickListener`.
     */
    private val mLayoutManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(mSmartRefreshLayout)
            .setDefaultClickViewVisible(true)
            .setBackgroundColor(getBackgroundColor())
            .setOnChildClickListener(LayoutClickListener(this))
            .build()
    }

    /*
    * Clicks on the empty and error views reload the first page
    * */
    class LayoutClickListener(private val fragment: BaseListFragment<*, *, *, *>) :
        OnStateChildClickListener {
        override fun onCustomViewClick(view: View?) = Unit

        /**
         * Shows loading first. The first-page branch of the observer later replaces it with the
         * success, empty or error layout.
         */
        override fun onErrorViewClick(view: View?) {
            fragment.let {
                it.mLayoutManager.showLoadingLayout()
                it.reloadData()
            }
        }

        override fun onEmptyViewClick(view: View?) {
            fragment.let {
                it.mLayoutManager.showLoadingLayout()
                it.reloadData()
            }
        }
    }

    abstract fun createRefreshLayout(): SmartRefreshLayout

    abstract fun createRecyclerView(): RecyclerView

    abstract fun createAdapter(): EndViewBaseAdapter<IB, VH>

    private val fragmentTag = "BaseListFragment"

    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * The page is reset before the request, so the response takes the first-page branch and
     * replaces the list rather than appending to it.
     */
    fun reloadData() {
        currentPage = 1
        viewModel.getListData(currentPage)
    }

    protected open fun getBackgroundColor(): Int {
        return ColorUtils.getColor(R.color.app_theme_bg_color)
    }

    protected open fun onBeforeLoad() {}

    /**
     * Example: with `allPageNum` 3 and `currentPage` 3, the end view shows and load-more is turned
     * off. With `currentPage` 2, the end view hides and load-more stays on. A page beyond the
     * total, such as 4, also counts as the end.
     */
    private fun updateFooterState(allPageNum: Int) {
        if (currentPage >= allPageNum) {
            //currentPage >= allPageNum 那么则没有更多的数据
            mAdapter.showEndView()
            createRefreshLayout().setEnableLoadMore(false)
        } else {
            mAdapter.hideEndView()
            createRefreshLayout().setEnableLoadMore(true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRv.layoutManager = LinearLayoutManager(mActivity)
        getItemDecoration()?.let {
            mRv.addItemDecoration(it)
        }
        mRv.adapter = mAdapter
        createRefreshLayout().apply {
            setOnRefreshListener {
                reloadData()
            }
            setOnLoadMoreListener {
                // The page is raised before the request, from 1 to 2 for example, so the observer
                // sends the reply to the append branch.
                ++currentPage
                viewModel.getListData(currentPage)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Runs before the first request, so overrides can prepare state that loading depends on.
        onBeforeLoad()
        mSmartRefreshLayout.autoRefresh()
        reloadData()
    }

    override fun createObserver() {
        val listData = viewModel.listData
        listData.observe(this) {
            // The branch is chosen from `currentPage` when the result arrives, not from the page
            // that was requested.
            if (currentPage <= 1) {
                //第一页
                mSmartRefreshLayout.finishRefresh()
                when (it.pageState) {
                    PageState.SUCCESS -> {
                        val pageData = it.data
                        // Missing data or an `allPageNum` of 0 shows the empty layout without
                        // touching the adapter, so any old items stay in it.
                        if (pageData == null || pageData.allPageNum == 0) {
                            mLayoutManager.showEmptyLayout()
                        } else {
                            if (pageData.list.isEmpty()) {
                                mLayoutManager.showEmptyLayout()
                            } else {
                                mLayoutManager.showSuccessLayout()
                                // `setList` replaces whatever the adapter held, which discards
                                // earlier appended pages after a refresh.
                                mAdapter.setList(pageData.list)
                                updateFooterState(pageData.allPageNum)
                            }
                        }
                    }
                    PageState.ERROR -> {
                        PageStateUtils.applyErrorState(mLayoutManager, it.pageState)
                        mLayoutManager.showErrorLayout()
                    }
                    else -> {
                        Log.e(fragmentTag, "currentPage is one, error ui state")
                    }
                }
            } else {
                //加载更多数据
                mSmartRefreshLayout.finishLoadMore()
                when (it.pageState) {
                    PageState.SUCCESS -> {
                        mLayoutManager.showSuccessLayout()
                        // With null data, the success layout still shows but nothing is appended
                        // and the footer state stays unchanged.
                        it.data?.let { pageData ->
                            if (pageData.list.isNotEmpty()) {
                                mAdapter.addData(pageData.list)
                            }
                            updateFooterState(pageData.allPageNum)
                        }
                    }
                    PageState.ERROR -> {
                        // The failed page is asked for again on the next load-more.
                        currentPage--
                        RefreshStateUtils.handleLoadMoreError(mSmartRefreshLayout, it.pageState)
                    }
                    else -> {
                        Log.e(fragmentTag, "currentPage is more than one, error ui state")
                    }
                }
            }
        }
    }

}
