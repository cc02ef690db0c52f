/*
 * Base for data-binding dialog fragments. onCreateView inflates the layout and keeps the binding.
 * onViewCreated then clears the window background, ties the binding to the view lifecycle, creates
 * the ViewModel and runs initView, createObserver and initData in that order. binding is usable
 * only from onViewCreated on, and viewModel only after createViewModel has run there.
 */
package com.talmefen.app.base.ui.mvi

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.milarix.basemvvm.base.viewModelClass
import com.talmefen.app.loading.LoadingDialog

/** 居中弹出的对话框页面：布局与 ViewModel，然后 initView、createObserver、initData */
abstract class MviBaseCenterDialogFragment<VM : ViewModel, DB : ViewDataBinding> : DialogFragment() {
    lateinit var binding: DB
    lateinit var viewModel: VM
    /**
     * requireContext throws when the fragment is not attached, so showLoading and dismissLoading
     * may only be called while it is attached. The dialog is built on first use.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    abstract fun getLayoutId(): Int

    /**
     * By default the ViewModel is scoped to this fragment. Override this to get it from another
     * owner.
     */
    open fun createViewModel(): VM = ViewModelProvider(this)[viewModelClass<VM>()]

    open fun initView(savedInstanceState: Bundle?) {}

    open fun createObserver() {}

    open fun initData() {}

    fun showLoading() = loadingDialog.showDialog()

    fun dismissLoading() = loadingDialog.dismissDialog()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because onCreateView must return the view rather than add it to
        // the container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets the layout's own shape show as the outline of the
        // dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Uses viewLifecycleOwner, not the fragment, so bindings stop observing when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
