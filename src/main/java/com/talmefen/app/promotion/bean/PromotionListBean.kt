package com.talmefen.app.promotion.bean

/** 活动列表项：activityStatus "0" 待开始，"1" 进行中，"2" 暂停中，"3" 已结束 */
data class PromotionListBean(
    val id: String?,
    val url: String?,
    val activityName: String?,
    val activityEndTime: String?,
    val activityStatus: String?,
    val popupImagesPlace: String?
)
