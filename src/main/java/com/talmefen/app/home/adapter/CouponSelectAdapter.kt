/*
 * Single-choice coupon list. The click listener set in init unmarks the previous row, marks the
 * tapped one and reports it, and convert draws the mark from each item's selectItem.
 */
package com.talmefen.app.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.home.bean.SelectCouponBean

/** 优惠券单选列表：点一行选中它（其它行取消），选中的回调给对话框 */
class CouponSelectAdapter(list: MutableList<SelectCouponBean>) :
    BaseQuickAdapter<SelectCouponBean, BaseViewHolder>(R.layout.item_select_coupon, list) {
    /**
     * -1 means nothing is selected, and the value is checked against data.indices before it is
     * used.
     */
    private var selectedPosition = -1
    /**
     * Defaults to a no-op, so a tap before a listener is set only moves the mark.
     */
    private var onSelect: (SelectCouponBean) -> Unit = {}

    init {
        setOnItemClickListener { _, _, position ->
            val previous = selectedPosition
            // Skips the unmark on the first tap (previous is -1) or when the old index is past the
            // end of the list.
            if (previous in data.indices) {
                data[previous].selectItem = false
                notifyItemChanged(previous)
            }
            selectedPosition = position
            data[position].selectItem = true
            notifyItemChanged(position)
            onSelect(data[position])
        }
    }

    override fun convert(holder: BaseViewHolder, item: SelectCouponBean) {
        holder.setText(R.id.coupon_name, item.couponName)
        holder.setText(R.id.coupon_check, if (item.selectItem) "已选" else "")
    }

    fun setOnCouponSelectListener(listener: (SelectCouponBean) -> Unit) {
        onSelect = listener
    }

    fun clearSelection() {
        selectedPosition = -1
    }
}
