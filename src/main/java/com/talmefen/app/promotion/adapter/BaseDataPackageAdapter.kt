/*
 * Holds a nullable display mode shared by the package adapters; subclasses read it in convert.
 */
package com.talmefen.app.promotion.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.promotion.bean.PromotionPackageBean

/** 套餐列表（网格或列表）：packageNameShowType 为 0 时显示流量值，否则显示套餐名 */
abstract class BaseDataPackageAdapter(layoutId: Int) :
    BaseQuickAdapter<PromotionPackageBean, BaseViewHolder>(layoutId) {
    /**
     * Null until set. Set it before binding data, because rows already drawn keep their text until
     * they are rebound.
     */
    private var packageNameShowType: Int? = null

    fun getPackageNameShowType(): Int? = packageNameShowType

    fun setPackageNameShowType(type: Int?) {
        packageNameShowType = type
    }
}
