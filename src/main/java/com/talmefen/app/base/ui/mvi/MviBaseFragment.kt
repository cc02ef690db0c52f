/*
 * Base fragment that fills in empty init hooks, hides the keyboard on every pause, and shows or
 * dismisses one shared loading dialog. The dialog is built lazily, and isLoadingCancelable is read
 * only at that moment.
 */
package com.talmefen.app.base.ui.mvi

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.talmefen.app.base.ext.hideKeyboard
import com.talmefen.app.loading.LoadingDialog
import com.milarix.basemvvm.base.mvi.fragment.MviBaseVmDbFragment

abstract class MviBaseFragment<VM: ViewModel, DB: ViewDataBinding>:MviBaseVmDbFragment<VM,DB>() {
    /**
     * Later changes to isLoadingCancelable have no effect once the dialog exists.
     */
    private val mLoadingDialog by lazy { LoadingDialog(mActivity).withCancelable(isLoadingCancelable()) }

    open fun isLoadingCancelable():Boolean{
        return false
    }
    override fun initData() {

    }

    override fun initObserver(){

    }

    override fun initListener(){

    }

    abstract override fun initView(savedInstanceState: Bundle?)

    override fun onPause() {
        super.onPause()
        hideKeyboard(activity)
    }
    fun showLoadingDialog(loadingText: String = "加载中") {
        // A second call while the dialog is visible returns early, so its first message stays.
        if (mLoadingDialog.isShowing) {
            return
        }
        // On a finishing or destroyed activity, the call does nothing.
        if (!mActivity.isFinishing && !mActivity.isDestroyed){
            mLoadingDialog.setMessage(loadingText)
            mLoadingDialog.show()
        }
    }

    fun dismissLoadingDialog() {
        // Calling this before any show still creates the dialog, which is then not showing.
        if (mLoadingDialog.isShowing) {
            if (!mActivity.isFinishing && !mActivity.isDestroyed){
                mLoadingDialog.dismiss()
            }
        }
    }

    abstract override fun getLayoutId(): Int
}
