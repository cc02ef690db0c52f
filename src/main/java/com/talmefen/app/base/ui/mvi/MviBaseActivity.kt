/*
 * Base for data-binding activities. onCreate reads intent extras, sets the layout, creates the
 * ViewModel and wires the optional top bar, then runs the subclass hooks in a fixed order.
 * Subclasses must supply getLayoutId and override only the hooks they need. binding and viewModel
 * are ready in every hook except readIntentExtras, which runs before either exists. One lazily
 * built loading dialog is shared by showLoading and dismissLoading, and onDestroy dismisses it.
 */
package com.talmefen.app.base.ui.mvi

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.milarix.basemvvm.base.viewModelClass
import com.talmefen.app.loading.LoadingDialog
import topbar.BottomButton
import topbar.TopBarView

/**
 * MVI 页面基类。onCreate 依次：读 Intent 参数、布局与 ViewModel、顶部栏、各 init 钩子、
 * createObserver（在第一次加载之前注册），最后 onInit 与 initData。
 */
abstract class MviBaseActivity<VM : ViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: DB
    lateinit var viewModel: VM
    /**
     * Built on first access. The dismissLoading call in onDestroy also reaches it.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    abstract fun getLayoutId(): Int

    open fun readIntentExtras() {}

    open fun getTopBar(): TopBarView? = null

    /** 顶部栏右侧按钮 */
    open fun getBottomButton(): BottomButton? = null

    open fun isTitleHidden(): Boolean = false

    /** 侧滑返回（未接入侧滑库，仅供页面声明） */
    open fun isSwipeBackEnabled(): Boolean = false

    /** 是否允许显示加载框 */
    open fun isLoadingEnabled(): Boolean = true

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initRecyclerView(savedInstanceState: Bundle?) {}

    open fun initWeb(savedInstanceState: Bundle?) {}

    open fun createObserver() {}

    open fun onInit(savedInstanceState: Bundle?) {}

    open fun initData() {}

    /**
     * Does nothing when the page opts out through isLoadingEnabled or is already finishing, so a
     * result that arrives late cannot show the dialog on a closing page.
     */
    fun showLoading(message: String = "加载中") {
        if (!isLoadingEnabled() || isFinishing) return
        loadingDialog.setMessage(message)
        loadingDialog.showDialog()
    }

    fun dismissLoading() {
        loadingDialog.dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView and before the ViewModel exists, so overrides must not touch
        // binding or viewModel here.
        readIntentExtras()
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData expressions in the layout observe with this activity's lifecycle.
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[viewModelClass<VM>()]
        // Overrides usually return a view from binding, which is why this step comes after the
        // binding is set.
        getTopBar()?.let { bar ->
            if (isTitleHidden()) (bar as? View)?.visibility = View.GONE
            bar.setBackBtnListener { finish() }
            bar.setRightText(getBottomButton())
        }
        initView(savedInstanceState)
        initRecyclerView(savedInstanceState)
        initWeb(savedInstanceState)
        // Observers are registered before onInit and initData, so the states posted by the first
        // load reach them.
        createObserver()
        onInit(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        // Closes a loading dialog that is still visible before the activity is destroyed.
        dismissLoading()
        super.onDestroy()
    }
}
