/*
 * Sets up activities with a data-binding layout and a ViewModel whose class comes from the
 * subclass's generic arguments. The setup hooks then run in a fixed order inside onCreate.
 */
package com.milarix.basemvvm.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.milarix.basemvvm.base.viewModelClass
import com.milarix.basemvvm.base.viewmodel.BaseViewModel

/** 绑定布局与 ViewModel 的页面基类：布局、ViewModel，然后 initView、createObserver、initData */
abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: DB
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun createObserver() {}

    open fun initData() {}

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun hideLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData expressions in the layout update while the activity is active.
        binding.lifecycleOwner = this
        // Created before any hook runs, so every hook can read viewModel; ViewModelProvider keeps
        // it across configuration changes.
        viewModel = ViewModelProvider(this)[viewModelClass<VM>()]
        // Both initView overloads run, with the one taking the saved state first.
        initView(savedInstanceState)
        initView()
        createObserver()
        initData()
    }
}
