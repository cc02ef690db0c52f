/*
 * Fills each row of the refund list layout from a RefundBean and toggles that row's widgets by
 * refund status. The order number, pay method, amount, status text and pay time are always copied
 * straight from the bean. After that, refundStatusKey picks the refund button background and
 * whether the review countdown group, the complaints hotline group and the cancel button are
 * visible. The host screen gets taps on the registered child views through the adapter's child
 * click listener.
 */
package com.talmefen.app.refund.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.refund.bean.RefundBean
import com.talmefen.app.utils.CountdownFormatter

class RefundAdapter :
    BaseQuickAdapter<RefundBean, BaseViewHolder>(R.layout.item_refund_list) {

    init {
        // Only these four views report taps as child clicks, so the host can tell a refund,
        // cancel, hotline or countdown-text tap from a tap on the whole row.
        addChildClickViewIds(R.id.refund_btn, R.id.refund_complaints_hotline_value, R.id.refund_review_countdown_desc, R.id.cancel_refund_btn)
    }

    override fun convert(holder: BaseViewHolder, item: RefundBean) {
        holder.setText(R.id.refund_order_name, item.orderType)
        holder.setText(R.id.refund_order_num_value, item.orderNo)
        holder.setText(R.id.refund_pay_way_value, item.orderPayType)
        holder.setText(R.id.refund_money_value, item.realPayAmount)
        holder.setText(R.id.refund_order_status_value, item.refundStatus)
        holder.setText(R.id.refund_pay_time_value, item.payTime)
        // Rows are recycled, so every branch sets the button background and all three visibility
        // toggles; leaving one out would let a row keep the state of an earlier item. Keys "0" and
        // "3" have the same settings, and so do "2" and any unmatched key.
        when (item.refundStatusKey) {
            "0" -> {
                holder.setBackgroundResource(
                    R.id.refund_btn, R.drawable.bg_app_color_radius_5
                )
                holder.setGone(R.id.refund_review_countdown_group, true)
                holder.setGone(R.id.refund_complaints_hotline_group, true)
                holder.setGone(R.id.cancel_refund_btn, true)
            }
            "1" -> {//审核中
                holder.setBackgroundResource(
                    R.id.refund_btn, R.drawable.bg_app_color_trans_radius_5
                )
                holder.setGone(R.id.cancel_refund_btn, false)
                // Copying to a local val lets the nullable countdown smart-cast to a number in the
                // check below.
                val countdown = item.countdown
                // A null, zero or negative countdown shows the hotline instead; for example, 0
                // hides the countdown group and shows item.complaintHotline, while any positive
                // value is passed to CountdownFormatter.format.
                if (countdown == null || countdown <= 0) {
                    //客服热线
                    holder.setGone(R.id.refund_review_countdown_group, true)
                    holder.setGone(R.id.refund_complaints_hotline_group, false)
                    holder.setText(R.id.refund_complaints_hotline_value, item.complaintHotline)
                } else {
                    //审核中倒计时
                    holder.setGone(R.id.refund_review_countdown_group, false)
                    holder.setGone(R.id.refund_complaints_hotline_group, true)
                    holder.setText(
                        R.id.refund_review_countdown_value,
                        CountdownFormatter.format(countdown)
                    )
                }

            }
            "2" -> {
                holder.setBackgroundResource(
                    R.id.refund_btn, R.drawable.bg_app_color_trans_radius_5
                )
                holder.setGone(R.id.cancel_refund_btn, true)
                holder.setGone(R.id.refund_review_countdown_group, true)
                holder.setGone(R.id.refund_complaints_hotline_group, true)
            }
            "3" -> {
                holder.setBackgroundResource(
                    R.id.refund_btn, R.drawable.bg_app_color_radius_5
                )
                holder.setGone(R.id.refund_review_countdown_group, true)
                holder.setGone(R.id.refund_complaints_hotline_group, true)
                holder.setGone(R.id.cancel_refund_btn, true)
            }
            else -> {
                holder.setBackgroundResource(
                    R.id.refund_btn, R.drawable.bg_app_color_trans_radius_5
                )
                holder.setGone(R.id.cancel_refund_btn, true)
                holder.setGone(R.id.refund_review_countdown_group, true)
                holder.setGone(R.id.refund_complaints_hotline_group, true)
            }
        }
    }
}
