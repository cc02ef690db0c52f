package com.talmefen.app.device.helper

import com.talmefen.app.personal.bean.OrderListModel

/** 设备接口数据转成卡接口的模型 */
object ConvertHelper {
    /** 设备订单与卡订单字段相同 */
    fun convertOrderList(list: List<OrderListModel>?): List<OrderListModel>? = list
}
