/*
 * Supplies SimpleBaseListActivity's layout, top bar and RecyclerView from the fixed
 * activity_default_simple_base_list binding. Subclasses give only the page title and the
 * list-specific parts.
 */
package com.talmefen.app.base.list

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.databinding.ActivityDefaultSimpleBaseListBinding
import topbar.TopBarView

/** 单页列表页：固定的顶部栏加列表，子类给出标题和适配器 */
abstract class DefaultSimpleBaseListActivity<VM : SimpleBaseListViewModel<IB>, IB, VH : BaseViewHolder> :
    SimpleBaseListActivity<VM, ActivityDefaultSimpleBaseListBinding, IB, VH>() {

    override fun getLayoutId() = R.layout.activity_default_simple_base_list

    override fun getTopBar(): TopBarView = binding.topBar

    override fun createRecyclerView(): RecyclerView = binding.recyclerView

    abstract fun getPageTitle(): String

    override fun initView(savedInstanceState: Bundle?) {
        // Calls super first so the list base's own initView setup still runs before the title is
        // set.
        super.initView(savedInstanceState)
        binding.topBar.setTitle(getPageTitle())
    }
}
