package com.talmefen.app.shopping.bean

/** 物流信息 */
data class LogisticsItemBean(
    val orderNo: String?,
    val payTime: String?,
    val orderStatus: String?,
    val logisticsCompany: String?,
    val logisticsNo: String?,
    val startTime: String?,
    val logisticsStatus: String?
)
