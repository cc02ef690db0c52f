package com.talmefen.app.personal.bean

/** 订单支付状态：statusCode 2 为已支付 */
data class OrderPayStatuBean(val statusCode: Int, val statusDesc: String)
