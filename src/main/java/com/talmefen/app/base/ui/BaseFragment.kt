/*
 * A base fragment that gives empty defaults for the parent's hooks and backs the loading callbacks
 * with a single LoadingDialog. It hides the keyboard whenever the fragment pauses and exposes two
 * view models held by the application. The dialog and both view models are built lazily, on first
 * use.
 */
package com.talmefen.app.base.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.talmefen.app.base.event.AppViewModel
import com.talmefen.app.base.event.EventViewModel
import com.talmefen.app.base.ext.hideKeyboard
import com.talmefen.app.loading.LoadingDialog
import com.milarix.basemvvm.base.BaseApplication
import com.milarix.basemvvm.base.fragment.BaseVmDbFragment
import com.milarix.basemvvm.base.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel,DB : ViewDataBinding> : BaseVmDbFragment<VM,DB>() {
    /**
     * Built on the first showLoading or dismissLoading call, so isLoadingCancelable is read only
     * once, at that moment.
     */
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(mActivity).withCancelable(isLoadingCancelable()) }

    /**
     * The message is not passed to the dialog.
     */
    override fun showLoading(message: String) {
        mLoadingDialog.showDialog()
    }

    override fun dismissLoading() {
        mLoadingDialog.dismissDialog()
    }

    open fun isLoadingCancelable() = false

    // 数据初始化
    override fun initData() {}

    abstract override fun getLayoutId(): Int

    override fun createObserver() {}

    override fun lazyLoadData() {}

    /** 清除页面缓存的视图（视图销毁时调用） */
    open fun clearViews() {}

    override fun onPause() {
        super.onPause()
        hideKeyboard(activity)
    }

    /**
     * Looked up in the application's own ViewModel provider instead of the fragment's store.
     * Throws NullPointerException if the Application is not a BaseApplication, and requireActivity
     * throws if the fragment is not attached.
     */
    val shareViewModel: AppViewModel by lazy {
        (requireActivity().application as? BaseApplication
            ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")).getAppViewModelProvider()[AppViewModel::class.java]
    }
    /**
     * Same lookup as shareViewModel, for EventViewModel.
     */
    val eventViewModel: EventViewModel by lazy {
        (requireActivity().application as? BaseApplication
            ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")).getAppViewModelProvider()[EventViewModel::class.java]
    }
}
