/*
 * Binds each PromotionPackageBean to an item_data_package row showing the name, the prompt text
 * and the price after a yuan sign.
 */
package com.talmefen.app.promotion.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.promotion.bean.PromotionPackageBean

/** 活动四的套餐（随充值一起订购）：单选，选中行高亮 */
class PromotionFourAdapter : BaseQuickAdapter<PromotionPackageBean, BaseViewHolder>(R.layout.item_data_package) {
    override fun convert(holder: BaseViewHolder, item: PromotionPackageBean) {
        holder.setText(R.id.item_data_package_name, item.agentPackageName)
        holder.setText(R.id.item_data_package_tips, item.promptInformation)
        holder.setText(R.id.item_data_package_price, "¥ " + item.salePrice)
        // The background follows only the bean's selectItem flag, so whoever handles clicks must
        // set the flags and refresh the list to move the highlight.
        holder.itemView.setBackgroundResource(if (item.selectItem) R.drawable.bg_pay_selected else R.color.white)
    }
}
