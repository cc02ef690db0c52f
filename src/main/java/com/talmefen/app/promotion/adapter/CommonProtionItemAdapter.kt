/*
 * Binds the coupon cells inside a promotion row's horizontal list and picks one of two looks from
 * a single adapter-wide reduction flag. The parent row sets that flag through updateReduction
 * before it supplies the data, so every cell in one list shares the same mode. In reduction mode
 * the cell shows the threshold line built from thresholdAmount; in the other mode that line is
 * hidden. Both branches display amount exactly as it is given.
 */
package com.talmefen.app.promotion.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.base.MyBaseAdapter
import com.talmefen.app.promotion.bean.CommonPromotionItemBean

class CommonProtionItemAdapter :
    MyBaseAdapter<CommonPromotionItemBean, BaseViewHolder>(R.layout.item_promoyion_coupon_list) {
    /**
     * One flag covers the whole list rather than each item; it is read on every bind.
     */
    var reduction = false
    override fun convert(holder: BaseViewHolder, item: CommonPromotionItemBean) {
        if (reduction) {
            holder.getView<TextView>(R.id.tv_top).text = "满减券"
            holder.getView<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#FF926358"))
            holder.getView<TextView>(R.id.tv_top).setBackgroundResource(R.drawable.threshold_shape)
            holder.getView<LinearLayout>(R.id.ll_coupon)
                .setBackgroundResource(R.drawable.reduction_item_shape)
            // Made visible here because the other branch sets it to GONE, and a recycled cell
            // could otherwise stay hidden.
            holder.getView<TextView>(R.id.coupon_info).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.coupon_money_icon)
                .setTextColor(Color.parseColor("#FF61372D"))
            holder.getView<TextView>(R.id.coupon_money_icon)
                .setTextColor(Color.parseColor("#FF61372D"))
            // The amount is shown raw, unlike the parent row, which passes its amounts through
            // AppUtils.formatAmount.
            holder.getView<TextView>(R.id.coupon_money).text = item.amount
            holder.getView<TextView>(R.id.coupon_info).text = "满${item.thresholdAmount}可用"
        } else {
            holder.getView<TextView>(R.id.tv_top).text = "无门槛"
            holder.getView<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#FF55431E"))
            holder.getView<TextView>(R.id.tv_top)
                .setBackgroundResource(R.drawable.no_threshold_shape)
            holder.getView<LinearLayout>(R.id.ll_coupon)
                .setBackgroundResource(R.drawable.not_reduction_item_shape)
            holder.getView<TextView>(R.id.coupon_money_icon)
                .setTextColor(Color.parseColor("#FF55431E"))
            holder.getView<TextView>(R.id.coupon_money_icon)
                .setTextColor(Color.parseColor("#FF55431E"))
            holder.getView<TextView>(R.id.coupon_info).visibility = View.GONE
            holder.getView<TextView>(R.id.coupon_money).text = item.amount
        }
    }

    // 添加一个函数来更新reduction变量
    fun updateReduction(isReduction: Boolean) {
        // Only stores the flag and does not notify the list, so cells that are already bound keep
        // their look until they are bound again; the caller sets it before setList.
        reduction = isReduction
    }
}
