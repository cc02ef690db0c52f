/*
 * Shows one list page whose content follows the list state of a view model. Subclasses supply the
 * RecyclerView and the adapter, and each is built lazily on first access. The status layout wraps
 * the recycler view, so the first touch of the status manager also creates the recycler view.
 * initData runs setupViews and then loadListData, while createObserver maps each ListState onto
 * the status layout and the adapter. Retry clicks on the error or empty view go back through
 * loadListData.
 */
package com.talmefen.app.base.list

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.PageStateUtils
import com.milarix.basemvvm.base.uistate.PageState
import statuslayout.OnStateChildClickListener
import statuslayout.StatusLayoutManager

/**
 * VM must be a SimpleBaseListViewModel over the item type IB, so the IB items in its list state
 * fit the adapter's IB and VH types.
 */
abstract class SimpleBaseListActivity<VM : SimpleBaseListViewModel<IB>, DB : ViewDataBinding, IB, VH : BaseViewHolder> :
    MviBaseActivity<VM, DB>() {
    /**
     * Being lazy, createRecyclerView runs at most once, on the first read of recyclerView from
     * initRecyclerView or from the status layout builder.
     */
    private val recyclerViewLazy = lazy { createRecyclerView() }

    private val adapterLazy = lazy { createAdapter() }

    private val layoutManagerLazy = lazy {
        // Building this also builds the recycler view, since the builder reads recyclerView;
        // getBackgroundColor() is read only once, here.
        StatusLayoutManager.Builder(recyclerView).setDefaultClickViewVisible(true).setBackgroundColor(getBackgroundColor())
            .setOnChildClickListener(object : OnStateChildClickListener {
                // Clicks on a custom view do nothing.
                override fun onCustomViewClick(view: View?) {
                }

                // 点击后重新显示加载状态并重新请求数据
                override fun onErrorViewClick(view: View?) {
                    statusLayoutManager.showLoadingLayout()
                    loadListData()
                }

                // Same handling as the error view: show the loading layout, then send a new
                // request.
                override fun onEmptyViewClick(view: View?) {
                    statusLayoutManager.showLoadingLayout()
                    loadListData()
                }
            }).build()
    }

    private val statusLayoutManager: StatusLayoutManager
        get() = layoutManagerLazy.value

    private val recyclerView: RecyclerView
        get() = recyclerViewLazy.value

    val adapter: BaseQuickAdapter<IB, VH>
        get() = adapterInternal

    /**
     * This stays whatever createRecyclerView set, possibly null, until initRecyclerView installs a
     * LinearLayoutManager.
     */
    val layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager

    private val adapterInternal: BaseQuickAdapter<IB, VH>
        get() = adapterLazy.value

    override fun initData() {
        super.initData()
        setupViews()
        loadListData()
    }

    protected open fun setupViews() {
        // 默认实现为空，可供子类重写
    }

    protected open fun beforeDataLoad() {
        // Default implementation, can be overridden by subclasses
    }

    override fun createObserver() {
        super.createObserver()
        // The observer is tied to this activity's lifecycle, and the state names all other page
        // states are ignored.
        viewModel.getListState().observe(this, Observer { listState: ListState<IB> ->
            when (listState.pageState) {
                PageState.SUCCESS -> {
                    statusLayoutManager.showSuccessLayout()
                    val list = listState.list
                    // Each SUCCESS hands setList the whole list from the state.
                    adapterInternal.setList(list)
                    val adapter = adapterInternal
                    // The end view is shown after every successful load, but only when the
                    // subclass's adapter is an EndViewBaseAdapter.
                    if (adapter is EndViewBaseAdapter<*, *>) {
                        adapter.showEndView()
                    }
                    this.onPageStateChanged(listState.pageState, list)
                }

                // EMPTY and ERROR pass null as the list, so only SUCCESS hands the items to
                // onPageStateChanged.
                PageState.EMPTY -> {
                    statusLayoutManager.showEmptyLayout()
                    onPageStateChanged(listState.pageState, null)
                }

                // LOADING only swaps the layout and does not call onPageStateChanged.
                PageState.LOADING -> {
                    statusLayoutManager.showLoadingLayout()
                }

                PageState.ERROR -> {
                    // The error layout is set up for this state before it is shown.
                    PageStateUtils.applyErrorState(statusLayoutManager, listState.pageState)
                    statusLayoutManager.showErrorLayout()
                    onPageStateChanged(listState.pageState, null)
                }

                else -> {}
            }
        })
    }

    override fun initRecyclerView(savedInstanceState: Bundle?) {
        super.initRecyclerView(savedInstanceState)
        // This replaces any layout manager that the created RecyclerView already had.
        recyclerView.layoutManager = LinearLayoutManager(this)
        createItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        recyclerView.setAdapter(adapterInternal)
        // With a null itemAnimator, item inserts, removals and changes appear without animation.
        if (shouldDisableItemAnimator()) {
            recyclerView.itemAnimator = null
        }
    }

    abstract fun createRecyclerView(): RecyclerView

    abstract fun createAdapter(): BaseQuickAdapter<IB, VH>

    /**
     * 创建一个方法来返回ItemDecoration 默认不使用 子Activity重写可使用
     */
    protected open fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * 子类可重写此方法，返回状态布局使用的颜色
     */
    protected open fun getBackgroundColor(): Int {
        return ColorUtils.getColor(R.color.app_theme_bg_color)
    }

    /**
     * 子类可重写此方法来决定是否禁用RecyclerView的ItemAnimator。
     * 默认为false，即不禁用动画。
     *
     * @return 如果需要禁用Item动画，则返回true;否则返回false。
     */
    protected open fun shouldDisableItemAnimator(): Boolean = false // 确保默认不禁用动画

    /**
     * beforeDataLoad runs before every request, both on the first load from initData and on each
     * retry click.
     */
    protected fun loadListData() {
        beforeDataLoad()
        viewModel.loadData()
    }

    /**
     * 页面状态变化后回调
     */
    protected open fun onPageStateChanged(pageState: PageState, list: List<IB>?) {

    }
}
