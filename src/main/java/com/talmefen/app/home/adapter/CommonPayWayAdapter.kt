/*
 * Binds pay way rows with an icon picked from the code, a description, a selected look, and an
 * optional promotion hint and detail icon. Selection is kept in each item's checked flag, not in
 * the adapter. The four query methods scan data in order and read only the first item whose
 * checked is exactly true, so a null flag counts as unchecked.
 */
package com.talmefen.app.home.adapter

import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.pay.bean.PayWay

class CommonPayWayAdapter(list: MutableList<PayWay>?) :
    BaseQuickAdapter<PayWay, BaseViewHolder>(R.layout.item_common_pay_way, list) {

    init {
        // This lets a host react to taps on the detail icon, which convert shows only when the
        // explanation text is non-empty.
        addChildClickViewIds(R.id.item_common_pay_way_dialog_iv)
    }

    override fun convert(holder: BaseViewHolder, item: PayWay) {
        // Codes "8" and "9" share one icon. Any other code sets resource 0, which clears an image
        // left over from a reused row.
        when (item.code) {
            "1" -> holder.setImageResource(R.id.item_common_pay_way_img, R.mipmap.icon_wechat_pay)
            "2" -> holder.setImageResource(R.id.item_common_pay_way_img, R.mipmap.icon_ali_pay)
            "3" -> holder.setImageResource(
                R.id.item_common_pay_way_img,
                R.mipmap.icon_balance_pay
            )
            "6" -> holder.setImageResource(
                R.id.item_common_pay_way_img,
                R.mipmap.cloud_quick_pay
            )
            "8", "9" -> holder.setImageResource(
                R.id.item_common_pay_way_img,
                R.mipmap.pay_for_another
            )

            else -> holder.setImageResource(R.id.item_common_pay_way_img, 0)
        }

        val wrapperView =
            holder.getView<ConstraintLayout>(R.id.item_common_pay_way_wrapper)
        holder.setText(R.id.item_common_pay_way_des, item.desc)
        if (item.checked == true) {
            wrapperView.setBackgroundResource(R.drawable.bg_pay_selected)
            holder.setImageResource(R.id.item_common_pay_way_checked_img, R.drawable.svg_selected)
        } else {
            // The background is cleared because a recycled row may still hold the selected
            // background from an earlier item.
            wrapperView.background = null
            holder.setImageResource(
                R.id.item_common_pay_way_checked_img,
                R.drawable.svg_unselected
            )
        }
        //活动信息
        if (item.unionpayActiviteSwitch == true) {
            // The hint shows only when the switch is exactly true; null hides it like false does.
            holder.setGone(R.id.item_common_pay_way_hint, false)
            holder.setText(R.id.item_common_pay_way_hint, item.unionpayActiviteDesc)
        } else {
            holder.setGone(R.id.item_common_pay_way_hint, true)
        }
        //详情说明
        if (TextUtils.isEmpty(item.unionpayActiviteExplain)) {
            holder.setGone(R.id.item_common_pay_way_dialog_iv, true)
        } else {
            holder.setGone(R.id.item_common_pay_way_dialog_iv, false)
        }
    }

    /**
     * Returns false when nothing is checked; otherwise the answer comes from the first checked
     * item alone.
     */
    fun isCheckedPayForAnother(): Boolean {
        data.forEach {
            if (it.checked == true) {
                return it.payForAnother()
            }
        }
        return false
    }

    /**
     * Returns -1 when no item has checked set to true. With two checked items at 1 and 3, it
     * returns 1.
     */
    fun getCheckedIndex(): Int {
        data.forEachIndexed { index, payWay ->
            if (payWay.checked == true) {
                return index
            }
        }
        return -1
    }

    fun getCheckedPayWay(): PayWay? {
        data.forEach {
            if (it.checked == true) {
                return it
            }
        }
        return null
    }

    /**
     * Null means either that no item is checked or that the first checked item has a null
     * relationCode.
     */
    fun getCheckedRelationCode(): String? {
        data.forEach {
            if (it.checked == true) {
                return it.relationCode
            }
        }
        return null
    }
}
