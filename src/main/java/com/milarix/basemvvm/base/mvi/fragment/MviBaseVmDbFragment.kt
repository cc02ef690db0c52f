/*
 * Uses the same view setup as DbFragment, but accepts any ViewModel. Subclasses can override
 * createViewModel to obtain it from another owner or factory.
 */
package com.milarix.basemvvm.base.mvi.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.milarix.basemvvm.base.fragment.DbFragment
import com.milarix.basemvvm.base.viewModelClass

/** MVI 页面的 Fragment 基类：观察者在第一次加载数据之前注册 */
abstract class MviBaseVmDbFragment<VM : ViewModel, DB : ViewDataBinding> : DbFragment<DB>() {
    lateinit var viewModel: VM

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createViewModel(): VM = ViewModelProvider(this)[viewModelClass<VM>()]

    open fun createObserver() {}

    open fun initObserver() {}

    open fun initListener() {}

    open fun initData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initView so every hook can use viewModel. Both observer hooks run before
        // initListener and initData, so observers are in place before the first load.
        viewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initObserver()
        initListener()
        initData()
    }
}
