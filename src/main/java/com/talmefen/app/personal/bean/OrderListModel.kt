package com.talmefen.app.personal.bean

/** 订单记录 */
data class OrderListModel(val orderNo: String?)
