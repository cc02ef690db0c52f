/*
 * Shows the packages a card can order in a three-column grid and records the chosen one for
 * checkout. newInstance stores a type string in the arguments. initView reads it, clears any
 * earlier choice and asks the view model to load the matching list by card number; that list's
 * LiveData then fills the adapter. Selecting an item copies its fields into AppData. The next
 * click sets the order type, then either posts to the navigation channel or opens PaymentActivity.
 */
package com.talmefen.app.home.ui

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentOrderPackageBinding
import com.talmefen.app.home.adapter.OrderPackageTitleAdapter
import com.talmefen.app.home.viewmodel.OrderPackageFragmentViewModel

import util.PriceFormatter

import toast.ToastHelper

import bus.LiveDataBus

import navigation.ActivityLauncher

class OrderPackageFragment : BaseFragment<OrderPackageFragmentViewModel, FragmentOrderPackageBinding>() {
    /**
     * Matched against "now", "next", "fragment_now" and "fragment_next"; a "fragment" prefix
     * decides how onNextClick leaves the page.
     */
    private var pageType = ""

    private val packageAdapter: OrderPackageTitleAdapter by lazy {
        OrderPackageTitleAdapter(R.layout.item_order_package, R.layout.item_order_child, arrayListOf())
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): OrderPackageFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            val fragment = OrderPackageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_package
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.apply {
            // binding.lifecycleOwner must be set before this runs. A non-empty list replaces the
            // grid data and gives the confirm button its selected background. An empty one only
            // switches the background back and leaves earlier items in the adapter.
            thisOrderSections.observe(binding.lifecycleOwner!!) {
                if (it.isNotEmpty()) {
                    packageAdapter.setNewInstance(it.toMutableList())
                    requireView().findViewById<TextView>(R.id.sure_select).setBackgroundResource(R.drawable.page_confirm_select_shape)
                } else {
                    requireView().findViewById<TextView>(R.id.sure_select).setBackgroundResource(R.drawable.page_confirm_shape)
                }
            }

            // Handled the same way as the other list, so whichever source emits last fills the
            // grid.
            nextOrderSections.observe(binding.lifecycleOwner!!) {
                if (it.isNotEmpty()) {
                    packageAdapter.setNewInstance(it.toMutableList())
                    requireView().findViewById<TextView>(R.id.sure_select).setBackgroundResource(R.drawable.page_confirm_select_shape)
                } else {
                    requireView().findViewById<TextView>(R.id.sure_select).setBackgroundResource(R.drawable.page_confirm_shape)
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.click = ClickHandler()
        // Reset here so onNextClick refuses to continue until an item on this page is picked.
        AppData.instance.packageId = ""
        // Throws if the fragment was created without a "type" argument, so it has to be built
        // through newInstance.
        val type = arguments?.get("type") as String
        pageType = type

        // Any other type loads nothing, and the grid stays empty.
        when (pageType) {
            "now", "fragment_now" -> {
                mViewModel.loadThisOrderPackages(AppData.instance.cardNumber)
            }
            "next", "fragment_next" -> {
                mViewModel.loadNextOrderPackages(AppData.instance.cardNumber)
            }
        }

        val gridLayoutManager = GridLayoutManager(mActivity, 3)
        requireView().findViewById<RecyclerView>(R.id.order_grid).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.order_grid).adapter = packageAdapter
        packageAdapter.apply {
            setMultiSelect(false)
            setOnItemSelected { item, isSelect ->
                AppData.instance.packageId = item.packageId
                AppData.instance.packageName = item.agentPackageName
                AppData.instance.packagePrice = PriceFormatter.formatPrice(item.salePrice) + "元"
                // A billType of "3" is labelled 加餐包; every other value becomes 基础包.
                AppData.instance.packageType = if (item.billType.equals("3")) "加餐包"
                else "基础包"
            }
        }
    }

    inner class ClickHandler {
        fun onNextClick() {
            if (AppData.instance.packageId.isEmpty()) {
                ToastHelper(mActivity, "请选择套餐").show()
            } else {
                updateOrderType()
                // "fragment_now" and "fragment_next" stay in the host and post "2"; "now" and
                // "next" open PaymentActivity and finish this activity.
                if (pageType.contains("fragment")) {
                    LiveDataBus.getInstance().with("go_navigation_data").value = "2"
                } else {
                    ActivityLauncher.start(mActivity, PaymentActivity::class.java)
                    mActivity.finish()
                }
            }
        }
    }

    private fun updateOrderType() {
        when (pageType) {
            "now", "fragment_now" -> {
                AppData.instance.orderType = "1"
            }

            "next", "fragment_next" -> {
                AppData.instance.orderType = "2"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
