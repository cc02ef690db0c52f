/*
 * Package list response that holds either a flat list or grouped lists, with helpers the list
 * screen uses to pick its layout and its empty state.
 */
package com.talmefen.app.promotion.bean

/** 套餐列表：showType 0 为平铺列表，1 为分类列表 */
data class PromotionBillPackageListBean(
    val activityId: String? = null,
    val showType: Int? = null,
    val packageNameShowType: Int? = null,
    val gridFlag: Boolean? = null,
    val packageDateList: List<PromotionPackageBean>? = null,
    val headGroupPackageDataList: MutableList<DataClassificationItemBean>? = null,
) {
    /**
     * A null gridFlag counts as false.
     */
    fun showGrid() = gridFlag == true

    /**
     * True only when both lists are null or empty, and NewBindCarPackageFragmentViewModel then
     * reports EMPTY.
     */
    fun emptyPackageData() = packageDateList.isNullOrEmpty() && headGroupPackageDataList.isNullOrEmpty()
}
