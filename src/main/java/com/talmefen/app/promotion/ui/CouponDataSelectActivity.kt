/*
 * Shows a list of coupons, lets the user pick one, and returns the pick through LiveDataBus. The
 * coupon id from the launching intent is passed to the view model. Each delivered list is scanned
 * for a bean already marked selected. Taps then move that selection between rows. Confirm posts
 * mSelectedBean under the key "couponData" and closes the page.
 */
package com.talmefen.app.promotion.ui

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.SimpleBaseListActivity
import com.talmefen.app.databinding.ActivityCouponDataSelectBinding
import com.talmefen.app.decoration.CommonItemDecoration
import com.talmefen.app.promotion.adapter.CouponDataSelectAdapter
import com.talmefen.app.promotion.bean.CouponDataUsableBean
import com.talmefen.app.promotion.viewmodel.CouponDataSelectVm
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState
import topbar.TopBarView
import bus.LiveDataBus
import kotlin.math.abs
import kotlin.math.min

class CouponDataSelectActivity :
    SimpleBaseListActivity<CouponDataSelectVm, ActivityCouponDataSelectBinding, CouponDataUsableBean, BaseViewHolder>() {

    /**
     * Coupon returned on confirm. It is set by a tap or by the first selected bean of a delivered
     * list, and stays null until either happens.
     */
    private var mSelectedBean: CouponDataUsableBean? = null
    /**
     * Holds the intent extra "couponId", or an empty string when that extra is absent.
     */
    private var mInitSelectedCouponId: String = ""

    override fun getTopBar(): TopBarView {
        return binding.topBar
    }

    override fun createAdapter(): BaseQuickAdapter<CouponDataUsableBean, BaseViewHolder> {
        return CouponDataSelectAdapter().apply {
            setOnItemClickListener { _, _, index: Int ->

                val previousIndex = getSelectedPosition()
                // Tapping the row that is already selected does nothing, so a selection can be
                // moved but never cleared.
                if (previousIndex == null || index != previousIndex) {
                    val coupon = data[index]
                    // 类型为 2 的条目不可选
                    if (coupon.itemType != 2) {
                        coupon.selected = true
                        mSelectedBean = coupon
                        if (previousIndex == null) {
                            // 没有之前选中的券，刷新当前 item
                            notifyItemChanged(index)
                        } else {
                            // 取消之前选中的券
                            val previousSelectedBean = data[previousIndex]
                            // The old and new rows both change, so the refreshed range spans them
                            // and every row between them. For example, with previousIndex 5 and
                            // index 2 it refreshes 4 rows starting at position 2.
                            previousSelectedBean.selected = false
                            // 刷新从之前选中到当前选中的范围
                            notifyItemRangeChanged(min(previousIndex, index), abs(index - previousIndex) + 1)
                        }
                    }
                }
            }
        }
    }

    override fun createRecyclerView(): RecyclerView {
        return binding.couponDataSelectRv
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return CommonItemDecoration(
            0, DensityUtils.dp2px(15), 0, 0
        )
    }

    /**
     * Keeps the first bean flagged selected, so a preselected coupon can be confirmed without a
     * tap. A null list, or one with no selected bean, leaves mSelectedBean unchanged.
     */
    override fun onPageStateChanged(pageState: PageState, list: List<CouponDataUsableBean>?) {
        if (list != null) {
            for (item in list) {
                if (item.selected == true) {
                    mSelectedBean = item
                    break
                }
            }
        }
    }

    override fun setupViews() {
        // The id only carries the intent value if initRecyclerView has already run by this point.
        viewModel.setSelectedId(mInitSelectedCouponId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_data_select
    }

    override fun initRecyclerView(savedInstanceState: Bundle?) {
        super.initRecyclerView(savedInstanceState)

        // Connects the layout's confirm action to ConfirmHandler.confirm.
        binding.setClickHandler(ConfirmHandler())

        mInitSelectedCouponId = intent.getStringExtra("couponId") ?: ""
    }

    inner class ConfirmHandler {
        fun confirm() {

            if (mSelectedBean != null) {
                // The bean is posted before finish, so observers of "couponData" receive the
                // chosen coupon.
                LiveDataBus.getInstance().with(
                    "couponData", CouponDataUsableBean::class.java
                ).value = mSelectedBean
                finish()
            } else {
                // Without a selection the page stays open and only shows a toast.
                ToastUtils.showToast("请选择流量券")
            }
        }
    }
}
