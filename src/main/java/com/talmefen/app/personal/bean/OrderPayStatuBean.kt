package com.talmefen.app.personal.bean

/** 订单支付状态：statusCode 1 待支付，2 已支付，3 已取消；amount 为订单金额（元） */
data class OrderPayStatuBean(val statusCode: Int, val statusDesc: String, val amount: Int = 0)
