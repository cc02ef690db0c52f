/*
 * Binds rows of real-name card items. Each row gets an operator name and icon chosen from the
 * operator code, then a status text, color and right-side icon chosen by authenticated(). No child
 * click views are registered here, so any row tap handling must come from the base adapter's item
 * click listener.
 */
package com.talmefen.app.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.home.bean.RealNameCardItemBean
import com.talmefen.app.utils.ColorUtils

/**
 * The constructor passes no list, so rows appear only after data is supplied through the base
 * adapter.
 */
class MasterSlaveCardAuthenticationAdapter :
    BaseQuickAdapter<RealNameCardItemBean, BaseViewHolder>(
        R.layout.item_master_slave_card_authentication,
        null
    ) {
    override fun convert(holder: BaseViewHolder, item: RealNameCardItemBean) {
        // Codes "1" to "4" each set a fixed operator name and its matching icon. Any other code,
        // null included, sets neither, so those views keep whatever they last showed.
        when (item.operator) {
            "1" -> {
                holder.setText(
                    R.id.master_slave_card_authentication_item_operator,
                    "中国移动"
                )
                holder.setImageResource(
                    R.id.master_slave_card_authentication_item_operator_icon,
                    R.mipmap.china_mobile
                )
            }
            "2" -> {
                holder.setText(
                    R.id.master_slave_card_authentication_item_operator,
                    "中国联通"
                )
                holder.setImageResource(
                    R.id.master_slave_card_authentication_item_operator_icon,
                    R.mipmap.china_unicom
                )
            }
            "3" -> {
                holder.setText(
                    R.id.master_slave_card_authentication_item_operator,
                    "中国电信"
                )
                holder.setImageResource(
                    R.id.master_slave_card_authentication_item_operator_icon,
                    R.mipmap.china_telecom
                )
            }
            "4" -> {
                holder.setText(
                    R.id.master_slave_card_authentication_item_operator,
                    "中国广电"
                )
                holder.setImageResource(
                    R.id.master_slave_card_authentication_item_operator_icon,
                    R.mipmap.china_broadnet
                )
            }
        }
        // Both branches set the text, color and icon, so a reused row never mixes the two looks.
        // An authenticated row gets the passed color and a success mark; any other row gets grey
        // text and a forward arrow.
        if (item.authenticated()) {
            holder.setText(
                R.id.master_slave_card_authentication_item_status,
                "已实名"
            )
            holder.setTextColor(
                R.id.master_slave_card_authentication_item_status,
                ColorUtils.getColor(R.color.app_main_passed)
            )
            holder.setImageResource(
                R.id.master_slave_card_authentication_item_right_iv,
                R.mipmap.authentication_success
            )
        } else {
            holder.setText(
                R.id.master_slave_card_authentication_item_status,
                "待实名"
            )
            holder.setTextColor(
                R.id.master_slave_card_authentication_item_status,
                ColorUtils.getColor(R.color.grey_text_color)
            )
            holder.setImageResource(
                R.id.master_slave_card_authentication_item_right_iv,
                R.mipmap.icon_arrow_forword_grey
            )
        }

    }
}
