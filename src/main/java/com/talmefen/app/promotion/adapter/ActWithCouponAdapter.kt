/*
 * Binds CommonPromotionListBean items into coupon rows, picking one of two row layouts from
 * couponType once, when the adapter is built. Each bind loads the item's image when an id is
 * present. The checked row gets a different border drawable, and the triangle view is shown or
 * hidden only for the non-1 layout.
 */
package com.talmefen.app.promotion.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.promotion.bean.CommonPromotionListBean
import com.talmefen.app.utils.ImageLoader

/**
 * Any couponType other than 1, null included, uses act_coupon_item; only 1 uses act_coupon_item_2.
 */
class ActWithCouponAdapter(val couponType: Int?) : BaseQuickAdapter<CommonPromotionListBean, BaseViewHolder>(
    if (couponType != 1) {
        R.layout.act_coupon_item
    } else {
        R.layout.act_coupon_item_2
    }
) {
    override fun convert(holder: BaseViewHolder, item: CommonPromotionListBean) {
        val imageView = holder.getView<AppCompatImageView>(R.id.act_coupon_item_iv)
        item.activityDetailImageId?.let {
            ImageLoader.loadImage(context, it, imageView)
        }
        // A null checked value is treated the same as false.
        if (item.checked == true) {
            if (couponType != 1) {
                holder.setGone(R.id.act_coupon_item_tri_view, false)
            }
            holder.setBackgroundResource(
                R.id.act_coupon_item_iv_container,
                R.drawable.bg_stroke_2_deba92
            )
        } else {
            if (couponType != 1) {
                holder.setGone(R.id.act_coupon_item_tri_view, true)
            }
            holder.setBackgroundResource(
                R.id.act_coupon_item_iv_container,
                R.drawable.bg_stroke_2_fbefcb
            )
        }
    }
}
