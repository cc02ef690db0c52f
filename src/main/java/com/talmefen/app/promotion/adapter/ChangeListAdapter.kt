/*
 * Binds data package rows from PromotionPackageBean and lets callers find the selected row.
 * convert shows the name, type and validity, and tints the type badge. It renders the price either
 * as an after-coupon price with the original price below, or as a plain price. Selection lives in
 * each bean's selectItem flag, which convert shows as a stroke overlay and the two lookup methods
 * scan.
 */
package com.talmefen.app.promotion.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.promotion.bean.PromotionPackageBean
import com.talmefen.app.utils.DensityUtils

class ChangeListAdapter : BaseQuickAdapter<PromotionPackageBean, BaseViewHolder>(R.layout.item_package_new) {

    /**
     * True only when both prices are non-null, differ, and bottomPrice is non-empty and parses to
     * zero or more; e.g. salePrice "30" with bottomPrice "25" gives true, while bottomPrice "30"
     * gives false.
     */
    private fun hasDiscount(bean: PromotionPackageBean): Boolean {
        if (bean.bottomPrice == null || bean.salePrice == null) {
            return false
        }
        if (bean.salePrice == bean.bottomPrice) {
            return false
        }
        if (TextUtils.isEmpty(bean.bottomPrice)) {
            return false
        }
        if (bean.bottomPrice!!.toDouble() < 0) {
            return false
        }
        return !TextUtils.isEmpty(bean.bottomPrice)
    }

    override fun convert(holder: BaseViewHolder, item: PromotionPackageBean) {
        // An empty or null agentPackageName falls back to flowValue.
        if (TextUtils.isEmpty(item.agentPackageName)) {
            holder.setText(R.id.item_data_package_data_value, item.flowValue)
        } else {
            holder.setText(R.id.item_data_package_data_value, item.agentPackageName)
        }
        holder.setText(R.id.item_data_package_data_type, item.packTypeStr)
        holder.setText(R.id.item_data_package_data_time, item.validityDateExplain)
        // Only "加餐包" gets the light red badge; every other type, null included, gets light purple.
        if (item.packTypeStr == "加餐包") {
            holder.setBackgroundResource(R.id.item_data_package_data_type, R.drawable.bg_very_light_red_raduis_3)
        } else {
            holder.setBackgroundResource(R.id.item_data_package_data_type, R.drawable.bg_very_light_purple_raduis_3)
        }
        if (hasDiscount(item)) {
            holder.setGone(R.id.item_data_package_bottom_price, false)
            val originalPriceText = "原价" + item.salePrice
            val discountedPriceText = "券后 ¥ " + item.bottomPrice
            val spannableString = SpannableString(discountedPriceText)
            val smallTextSize = DensityUtils.dipToPx(12)
            // In "券后 ¥ 25" the first three characters "券后 " are 12dp, and everything from index 3
            // on, the ¥ and the price, is 18dp.
            spannableString.setSpan(AbsoluteSizeSpan(smallTextSize), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(AbsoluteSizeSpan(DensityUtils.dipToPx(18)), 3, discountedPriceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.item_data_package_top_price, spannableString)
            holder.setText(R.id.item_data_package_bottom_price, originalPriceText)
        } else {
            holder.setGone(R.id.item_data_package_bottom_price, true)
            val priceText = "¥ " + item.salePrice
            // Length 2 means salePrice was empty, leaving just "¥ "; returning here also skips the
            // stroke update below.
            if (priceText.length <= 2) {
                return
            }
            val spannableString = SpannableString(priceText)
            val smallTextSize = DensityUtils.dipToPx(12)
            // Only the "¥" is small; the space and the price from index 1 on are 18dp.
            spannableString.setSpan(AbsoluteSizeSpan(smallTextSize), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(AbsoluteSizeSpan(DensityUtils.dipToPx(18)), 1, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.item_data_package_top_price, spannableString)
        }
        if (item.selectItem) {
            holder.setGone(R.id.item_package_new_stroke, false)
        } else {
            holder.setGone(R.id.item_package_new_stroke, true)
        }
    }

    /**
     * Returns the index of the first bean with selectItem set, or -1 when none is; if several are
     * set, only the first counts.
     */
    fun getSelectedPosition(): Int {
        data.forEachIndexed { index, promotionPackageBean ->
            if (promotionPackageBean.selectItem) {
                return index
            }
        }
        return -1
    }

    /**
     * Same scan as getSelectedPosition, but returns the bean itself, or null when nothing is
     * selected.
     */
    fun getSelectedItem(): PromotionPackageBean? {
        data.forEach {
            if (it.selectItem) {
                return it
            }
        }
        return null
    }

}
