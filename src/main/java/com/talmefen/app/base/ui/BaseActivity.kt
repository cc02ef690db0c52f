/*
 * Adds loading-dialog handling and application-scoped view models on top of the binding base
 * activity. showLoading creates one ProgressDialog on first use and keeps it in progressDialog.
 * hideLoading dismisses that same instance, so hiding before any show does nothing.
 */
package com.talmefen.app.base.ui

import android.content.res.Resources
import androidx.databinding.ViewDataBinding
import com.talmefen.app.base.event.AppViewModel
import com.talmefen.app.base.event.EventViewModel
import com.milarix.basemvvm.base.BaseApplication
import com.milarix.basemvvm.base.activity.BaseVmDbActivity
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import java.util.Objects

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>()
{
    private var progressDialog: ProgressDialog? = null

    override fun initView() {
    }

    override fun createObserver() {
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showLoading(message: String) {
        // Later calls reuse the cached dialog rather than building a new one.
        val dialog = progressDialog ?: ProgressDialog(this).also {
            progressDialog = it
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    /** 共用 ViewModel */
    private val shareViewModel by lazy {
        // Resolved only on first access. If the application is not a BaseApplication,
        // requireNonNull throws a NullPointerException carrying this message.
        val app =
            Objects.requireNonNull(
                application as? BaseApplication,
                "你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法",
            )
        app!!.getAppViewModelProvider().get(AppViewModel::class.java)
    }

    private val eventViewModel by lazy {
        // Same lookup as shareViewModel, fetching EventViewModel from the same application-wide
        // provider.
        val app =
            Objects.requireNonNull(
                application as? BaseApplication,
                "你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法",
            )
        app!!.getAppViewModelProvider().get(EventViewModel::class.java)
    }
}
