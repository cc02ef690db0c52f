/*
 * Binds one package per row: the name, the tips, and the price prefixed with ¥.
 */
package com.talmefen.app.promotion.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.promotion.bean.PromotionPackageBean

/** 套餐列表（每行一个）：名称、提示与价格 */
class DataPackageAdapter : BaseDataPackageAdapter(R.layout.item_data_package) {
    override fun convert(holder: BaseViewHolder, item: PromotionPackageBean) {
        // Shows flowValue only when the mode is 0 and the item is not an acceleration package; a
        // null mode falls back to agentPackageName.
        holder.setText(
            R.id.item_data_package_name,
            if (getPackageNameShowType() == 0 && !item.isAccelerationPackage) item.flowValue else item.agentPackageName
        )
        holder.setText(R.id.item_data_package_tips, item.promptInformation)
        // discountFlag chooses discountPrice over salePrice.
        holder.setText(R.id.item_data_package_price, "¥ " + (if (item.discountFlag()) item.discountPrice else item.salePrice))
    }
}
