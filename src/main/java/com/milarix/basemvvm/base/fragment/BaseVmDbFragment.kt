/*
 * Extends DbFragment by creating a fragment-scoped ViewModel once the view exists, then running
 * initView, createObserver and initData in that order.
 */
package com.milarix.basemvvm.base.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.milarix.basemvvm.base.viewModelClass
import com.milarix.basemvvm.base.viewmodel.BaseViewModel

/** 绑定布局与 ViewModel 的 Fragment 基类；lazyLoadData 在第一次可见时执行 */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : DbFragment<DB>() {
    lateinit var mViewModel: VM
    private var loaded = false

    open fun initView(savedInstanceState: Bundle?) {}

    open fun createObserver() {}

    open fun initData() {}

    open fun lazyLoadData() {}

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before the hooks so they can all read mViewModel.
        mViewModel = ViewModelProvider(this)[viewModelClass<VM>()]
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // loaded lives on the fragment instance, not the view, so lazyLoadData runs once on the
        // first resume and not again when the view is recreated.
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
    }
}
