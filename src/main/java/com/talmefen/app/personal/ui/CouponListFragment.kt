/*
 * Shows a refreshable list of coupons for one status passed in through the fragment arguments.
 * newInstance stores the status in a Bundle, initView copies it into the status field, and
 * onBeforeLoad passes that field to the view model's loadCoupons, so the field must be filled
 * before a load starts. The adapter, recycler view, refresh layout, item spacing and white
 * background are given to the base list fragment through its overrides.
 */
package com.talmefen.app.personal.ui

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.BaseListFragment
import com.talmefen.app.base.list.EndViewBaseAdapter
import com.talmefen.app.databinding.FragmentCouponListBinding
import com.talmefen.app.decoration.CommonItemDecoration
import com.talmefen.app.home.helper.OrderPackageHelper
import com.talmefen.app.home.viewmodel.CouponListViewModel
import com.talmefen.app.personal.adapter.PreCardDetailCouponListAdapter
import com.talmefen.app.personal.bean.CouponBean
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.DensityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CouponListFragment :
    BaseListFragment<CouponListViewModel, FragmentCouponListBinding, CouponBean, BaseViewHolder>() {

    /**
     * Stays empty until initView reads the argument, so a load started before that would request
     * coupons with an empty status.
     */
    var status:String = ""

    companion object {
        //新建实例
        fun newInstance(status: String? = ""): CouponListFragment {
            val args = Bundle()
            // A null status is stored as null here and is read back as an empty string by the
            // elvis operator in initView.
            args.putString("status", status)
            val fragment = CouponListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_coupon_list

    override fun createAdapter(): EndViewBaseAdapter<CouponBean, BaseViewHolder> {
        return PreCardDetailCouponListAdapter(mActivity).apply {
            setOnItemChildClickListener { adapter, view, position -> // 点击去使用
                if (view.id == R.id.tv_use) {
                    val item = adapter.data[position] as CouponBean
                    // Only items whose status begins with "1" react to the use button; taps on the
                    // button of any other item do nothing.
                    if (item.status.startsWith("1")) {
                        OrderPackageHelper.openOrderPackage(mActivity,true)
                    }
                }
            }
        }
    }

    override fun createRecyclerView(): RecyclerView {
        return binding.rv
    }

    override fun createRefreshLayout(): SmartRefreshLayout {
        return binding.smartRefreshLayout
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return CommonItemDecoration(0, DensityUtils.dp2px(15), 0, 0)
    }

    override fun getBackgroundColor(): Int {
        return ColorUtils.getColor(R.color.white)
    }

    override fun onBeforeLoad() {
        super.onBeforeLoad()
        viewModel.loadCoupons(status)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        status = arguments?.getString("status")?:""
    }
}
