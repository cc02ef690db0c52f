/*
 * Builds a list screen from a RecyclerView, an adapter and an optional SmartRefreshLayout, all
 * supplied by a subclass, and drives it from the view model's list state. initView attaches the
 * layout manager, decoration and adapter, and hooks up pull-to-refresh. initData runs initViews
 * and then refreshData, which asks the view model to load. The observer set in createObserver
 * switches on PageState: SUCCESS fills the adapter, EMPTY and ERROR show status layouts, and
 * LOADING shows either the refresh header or the loading layout. The status layouts cover the
 * refresh container when there is one, otherwise the RecyclerView, and tapping the empty or error
 * view reloads.
 */
package com.talmefen.app.base.list

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.PageStateUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.milarix.basemvvm.base.uistate.PageState
import statuslayout.OnStateChildClickListener
import statuslayout.StatusLayoutManager

abstract class SimpleBaseListFragment<
    VM : SimpleBaseListViewModel<IB>,
    DB : ViewDataBinding,
    IB,
    VH : BaseViewHolder> : MviBaseFragment<VM, DB>() {

    /**
     * Lazy, so createRecyclerView runs once and every access shares that instance.
     */
    private val recyclerView: RecyclerView by lazy {
        createRecyclerView()
    }

    /**
     * Created on first access, so the same adapter gets bound in initView and filled by the
     * observer.
     */
    private val adapter: BaseQuickAdapter<IB, VH> by lazy {
        createAdapter()
    }

    /**
     * Wraps the refresh container if there is one, otherwise the RecyclerView. The callbacks can
     * refer to statusLayoutManager itself because they only run after this lazy block has finished.
     */
    private val statusLayoutManager: StatusLayoutManager by lazy {
        StatusLayoutManager
            .Builder(getContentView())
            .setDefaultClickViewVisible(true)
            .setBackgroundColor(getBackgroundColor())
            // Clicks on the status views show loading and reload the list
            .setOnChildClickListener(object : OnStateChildClickListener {
                // Clicks on a custom status view are ignored.
                override fun onCustomViewClick(v: View?) {
                }

                override fun onErrorViewClick(v: View?) {
                    statusLayoutManager.showLoadingLayout()
                    refreshData()
                }

                override fun onEmptyViewClick(v: View?) {
                    statusLayoutManager.showLoadingLayout()
                    refreshData()
                }
            })
            .build()
    }

    /**
     * Only when there is no refresh container does loading go through statusLayoutManager.
     */
    private fun showLoading(){
        val layout = getRefreshLayout()
        if(layout==null){
            statusLayoutManager.showLoadingLayout()
        }else{
            // autoRefresh plays the header animation and calls the refresh listener set in
            // initView.
            layout.autoRefresh()
        }
    }

    /**
     * Returning null turns off pull-to-refresh and makes the status layouts wrap the RecyclerView
     * instead.
     */
    protected open fun getRefreshLayout(): SmartRefreshLayout? {
        return null
    }

    abstract fun createRecyclerView(): RecyclerView

    abstract fun createAdapter(): BaseQuickAdapter<IB, VH>

    /**
     * Null makes initView fall back to a vertical LinearLayoutManager.
     */
    protected open fun provideLayoutManager(): RecyclerView.LayoutManager? {
        return null
    }

    protected open fun provideItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    private fun finishRefresh() {
        getRefreshLayout()?.finishRefresh()
    }

    /**
     * Read only when statusLayoutManager is first built, so later return values of
     * getRefreshLayout don't change which view it wraps.
     */
    private fun getContentView(): View {
        return getRefreshLayout() ?: recyclerView
    }

    protected open fun getBackgroundColor(): Int {
        return ColorUtils.getColor(R.color.app_theme_bg_color)
    }

    /**
     * Called after SUCCESS, EMPTY and ERROR, but not LOADING; list is non-null only for SUCCESS.
     */
    protected open fun onPageStateChanged(pageState: PageState, list: List<IB>?) {}

    protected fun refreshData() {
        viewModel.loadData()
    }

    protected open fun initViews() {}

    override fun createObserver() {
        super.createObserver()
        viewModel.getListState().observe(this){
            when(it.pageState){
                PageState.SUCCESS ->{
                    finishRefresh()
                    statusLayoutManager.showSuccessLayout()
                    // setList replaces the adapter's whole data set rather than appending to it.
                    adapter.setList(it.list)
                    // The field is typed as BaseQuickAdapter, so a runtime check and a cast are
                    // needed to reach showEndView.
                    if(adapter is EndViewBaseAdapter<*, *>){
                        (adapter as EndViewBaseAdapter<*, *>).showEndView()
                    }
                    onPageStateChanged(it.pageState,it.list)
                }
                PageState.EMPTY ->{
                    finishRefresh()
                    statusLayoutManager.showEmptyLayout()
                    onPageStateChanged(it.pageState,null)
                }
                PageState.LOADING ->{
                    showLoading()
                }
                PageState.ERROR ->{
                    finishRefresh()
                    // The error state is applied to the manager before showErrorLayout, so the
                    // view is set up before it appears.
                    PageStateUtils.applyErrorState(statusLayoutManager, it.pageState)
                    statusLayoutManager.showErrorLayout()
                    onPageStateChanged(it.pageState,null)
                }
                else ->{
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // RecyclerView 配置
        recyclerView
        val layout = provideLayoutManager() ?: LinearLayoutManager(mActivity)
        recyclerView.layoutManager = layout
        provideItemDecoration()?.let {
            recyclerView.addItemDecoration(it)
        }
        recyclerView.adapter = adapter
        // 刷新配置（仅当存在刷新容器时启用）
        getRefreshLayout()?.apply {
            // Load-more is off, so each refresh reloads the whole list through loadData.
            setEnableLoadMore(false)
            setOnRefreshListener {
                refreshData()
            }
        }
    }

    override fun initData() {
        super.initData()
        // Subclass setup runs before the first load, so it is in place when the first state
        // arrives.
        initViews()
        refreshData()
    }
}
