/*
 * Drives a paged list screen in which subclasses supply the adapter, RecyclerView and
 * SmartRefreshLayout, and the view model loads a given page number. Pull-to-refresh and the status
 * layout's reload and retry clicks restart at page 1, while load-more raises the page first. Each
 * result from getListData() is handled by the current page: on page 1 it replaces the list and
 * picks the empty, content or error view, and on later pages it is appended. The total page count
 * in each result decides whether load-more stays enabled.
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
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.PageStateUtils
import com.talmefen.app.utils.RefreshStateUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.milarix.basemvvm.base.uistate.PageState
import statuslayout.OnStatusClickListener
import statuslayout.StatusManager

abstract class BaseListActivity <VM : BaseListViewModel<IB>, DB : ViewDataBinding,
        IB, VH : BaseViewHolder> :
    MviBaseActivity<VM, DB>() {

    companion object{
        /**
         * Compares the page just shown with the total page count. With allPageNum 3, page 3 ends
         * loading and disables load-more, while page 2 completes the load and keeps it enabled. It
         * goes through createRefreshLayout() rather than the cached refreshLayout.
         */
        private fun <IB, VH : BaseViewHolder> BaseListActivity<*, *, IB, VH>.updateLoadMoreState(totalNum: Int) {
            if(currentPage >= totalNum) {
                adapter.loadMoreEnd()
                createRefreshLayout().setEnableLoadMore(false)
            }else {
                adapter.loadMoreComplete()
                createRefreshLayout().setEnableLoadMore(true)
            }
        }
    }

    private val tag = BaseListActivity::class.java.simpleName

    /**
     * The page last requested. It is reset to 1 by reloadFirstPage, raised by load-more, and
     * lowered again when a later page fails.
     */
    private var currentPage = 1
    private val adapter: EndViewBaseAdapter<IB, VH> by lazy { createAdapter() }

    private val refreshLayout: SmartRefreshLayout by lazy { createRefreshLayout() }

    private val recyclerView: RecyclerView by lazy { createRecyclerView() }

    /**
     * Wraps the refresh layout so the empty, error and loading views take its place. Reload and
     * retry both show loading and request page 1, while taps on the empty view do nothing.
     */
    private val statusManager: StatusManager by lazy {
        StatusManager.Builder(refreshLayout).setClickable(true)
            .setBackgroundColor(getBackgroundColor()).setOnStatusClickListener(object :
                OnStatusClickListener {
                override fun onEmptyClick(v: View?) {}

                override fun onReloadClick(v: View?) {
                    statusManager.showLoading()
                    reloadFirstPage()
                }

                override fun onRetryClick(v: View?) {
                    statusManager.showLoading()
                    reloadFirstPage()
                }
            })
            .build()
    }

    /**
     * Subclass view setup runs before the first request for page 1.
     */
    override fun initData() {
        super.initData()
        initViews()
        refreshLayout.a0()
        reloadFirstPage()
    }

    /**以下几个方法需要重写**/
    abstract fun createAdapter(): EndViewBaseAdapter<IB, VH>
    abstract fun createRecyclerView(): RecyclerView

    abstract fun createRefreshLayout(): SmartRefreshLayout

    abstract fun bindAdapter(adapter:EndViewBaseAdapter<IB, VH>)

    /**====这是余下的方法====**/
    open fun getItemDecoration():RecyclerView.ItemDecoration? = null

    open fun getBackgroundColor():Int = ColorUtils.getColor(R.color.app_theme_bg_color)

    override fun observeData() {
        getViewModel().getListData().observe(this) {
            // Page 1 results replace the whole list. A null result, a total of zero pages or an
            // empty item list each show the empty view instead.
            if(currentPage <= 1) {
                refreshLayout.M()
                when(it.pageState) {
                    PageState.SUCCESS->{
                        val listData = it.data
                        if(listData == null || listData.allPageNum == 0) {
                            statusManager.showEmpty()
                        }else {
                            val items = listData.list
                            if(items.isEmpty()) {
                                statusManager.showEmpty()
                            }else {
                                statusManager.showContent()
                                adapter.setList(items)
                                updateLoadMoreState(listData.allPageNum)
                            }
                        }
                    }
                    PageState.ERROR->{
                        PageStateUtils.applyErrorState(statusManager,it.pageState)
                        statusManager.showError()
                    }
                    else->{
                        Log.e(tag,"currentPage is one, error ui state")
                    }
                }
            }else {
                // Later pages are appended. An empty page adds nothing but still updates the
                // load-more state, and a null result leaves the adapter and the load-more state
                // untouched.
                refreshLayout.g()
                when(it.pageState) {
                    PageState.SUCCESS->{
                        statusManager.showContent()
                        val listData = it.data
                        listData?.let {data ->
                            val items = data.list
                            if(items.isNotEmpty()) {
                                adapter.addData(items)
                            }
                            updateLoadMoreState(listData.allPageNum)
                        }

                    }
                    PageState.ERROR->{
                        // The failed page is asked for again on the next load-more.
                        currentPage--
                        RefreshStateUtils.applyErrorState(refreshLayout,it.pageState)
                    }
                    else->{
                        Log.e(tag,"currentPage is more than one, error ui state")
                    }
                }
            }
        }

    }

    /**
     * Resets paging and requests page 1, so the observer replaces the list rather than appending
     * to it.
     */
    fun reloadFirstPage() {
        currentPage = 1
        getViewModel().loadListData(currentPage)
    }

    open fun initViews() {}

    /**==初始化过程:1.初始化View，2.绑定适配器==**/
    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@BaseListActivity)
            getItemDecoration()?.let {
                recyclerView.addItemDecoration(it)
            }
            adapter = this@BaseListActivity.adapter
        }
        with(createRefreshLayout()) {
            // Load-more raises currentPage before requesting, so the observer handles the result
            // as a later page.
            setOnRefreshListener { refreshLayout ->
                reloadFirstPage()
            }
            setOnLoadMoreListener { refreshLayout ->
                currentPage++
                getViewModel().loadListData(currentPage)
            }
        }
        // Called last, after the RecyclerView holds the adapter and both listeners are set.
        bindAdapter(adapter)
    }

}
