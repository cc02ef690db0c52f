package com.talmefen.app.promotion.bean

/** 流量分类标签 */
data class DataClassificationItemBean(
    val head: String?,
    var checked: Boolean? = false,
    val packageList: List<PromotionPackageBean>? = null
)
