/*
 * Shows a list of coupons in a dialog and passes the one the user picked to a caller-supplied
 * callback. The adapter's select listener records each pick in selectedCoupon; finish forwards
 * that pick and dismisses, while cancel only dismisses. clearSelection resets the adapter, the
 * recorded pick and every bean's selectItem flag.
 */
package com.talmefen.app.home.dialog

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog
import com.talmefen.app.home.adapter.CouponSelectAdapter
import com.talmefen.app.home.bean.SelectCouponBean

class CouponSelectDialog(
    private val act: Activity
) : BaseDialog(act) {
    /**
     * Null means nothing is picked yet, so finish forwards nothing.
     */
    var selectedCoupon: SelectCouponBean? = null
    var dataList: MutableList<SelectCouponBean> = arrayListOf()

    fun updateData(mDataList: MutableList<SelectCouponBean>) {
        // Assign before touching couponAdapter: if this is its first access, the lazy adapter is
        // built from the new list.
        dataList = mDataList
        couponAdapter.setList(mDataList)
    }

    /**
     * Built on first access from whatever dataList holds at that moment.
     */
    private val couponAdapter: CouponSelectAdapter by lazy {
        CouponSelectAdapter(dataList)
    }

    override fun getLayoutId(): Int = R.layout.dialog_select_coupon

    override fun getDialogType(): Int = 1

    override fun initView() {
        val couponList: RecyclerView = findViewById(R.id.coupon_list)
        val cancelView: TextView = findViewById(R.id.cancle)
        val finishView: TextView = findViewById(R.id.finish)

        couponList.layoutManager = LinearLayoutManager(act)
        couponList.adapter = couponAdapter
        couponAdapter.apply {
            setEmptyView(R.layout.empty_coupon_view)
            setOnCouponSelectListener { bean ->
                selectedCoupon = bean
            }
        }

        cancelView.setOnClickListener {
            dismiss()
        }

        finishView.setOnClickListener {
            // With no pick, the callback is skipped but the dialog still closes.
            selectedCoupon?.let {
                selectItem.invoke(it)
            }
            dismiss()
        }
    }

    fun clearSelection() {
        couponAdapter.clearSelection()
        // Nothing picked is left to forward on finish.
        selectedCoupon = null
        // Only rows whose flag was set are refreshed: if just index 2 was selected, only row 2
        // gets notifyItemChanged.
        dataList.forEachIndexed { index, selectCouponBean ->
            if (selectCouponBean.selectItem) {
                dataList[index].selectItem = false
                couponAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Defaults to a no-op so the finish button works even if setOnCouponSelected was never called.
     */
    private var selectItem: (SelectCouponBean) -> Unit = { _ -> }
    fun setOnCouponSelected(item: (SelectCouponBean) -> Unit) {
        this.selectItem = item
    }
}
