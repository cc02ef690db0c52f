/*
 * Binds coupons into coupon rows and registers the use button for child clicks, so the host
 * receives taps through the adapter's child-click listener.
 */
package com.talmefen.app.personal.adapter

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.EndViewBaseAdapter
import com.talmefen.app.personal.bean.CouponBean

/** 优惠券列表的一行：名称、金额、有效期；可使用的券有“去使用” */
class PreCardDetailCouponListAdapter(activity: Activity) :
    EndViewBaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon, activity) {
    init {
        addChildClickViewIds(R.id.tv_use)
    }

    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        holder.setText(R.id.record_title, item.couponName)
        holder.setText(R.id.record_time, "有效期至 ${item.endTime ?: ""}")
        holder.setText(R.id.record_money, "${item.amount ?: ""}元")
        // The use button stays visible only when status starts with "1"; an empty status hides it.
        holder.setGone(R.id.tv_use, !item.status.startsWith("1"))
    }
}
