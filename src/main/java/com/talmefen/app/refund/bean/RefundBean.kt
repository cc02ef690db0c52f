package com.talmefen.app.refund.bean

/** 退款记录；refundStatusKey "0".."3"，countdown 为审核剩余秒数 */
data class RefundBean(
    val orderType: String?,
    val orderNo: String?,
    val orderPayType: String?,
    val realPayAmount: String?,
    val refundStatus: String?,
    val payTime: String?,
    val refundStatusKey: String?,
    val countdown: Long?,
    val complaintHotline: String?
)
