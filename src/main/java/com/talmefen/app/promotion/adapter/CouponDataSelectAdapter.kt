/*
 * Binds coupon rows, each with a name or, on the use-type row, the no-coupon label, plus a checked
 * or unchecked icon taken from the item's selected flag.
 */
package com.talmefen.app.promotion.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.promotion.bean.CouponDataUsableBean

/** 流量券单选列表；首行可为"不使用优惠券" */
class CouponDataSelectAdapter :
    BaseQuickAdapter<CouponDataUsableBean, BaseViewHolder>(R.layout.item_coupon_data_select) {

    override fun convert(holder: BaseViewHolder, item: CouponDataUsableBean) {
        holder.setText(R.id.item_coupon_data_select_name, if (item.isCouponUseType) "不使用优惠券" else item.couponName)
        // Only selected == true checks the row; null counts as unselected.
        holder.setImageResource(
            R.id.item_coupon_data_select_check,
            if (item.selected == true) R.drawable.svg_selected else R.drawable.svg_unselected
        )
    }

    /** 选中行的位置，没有选中时为 null */
    fun getSelectedPosition(): Int? = data.indexOfFirst { it.selected == true }.takeIf { it >= 0 }
}
