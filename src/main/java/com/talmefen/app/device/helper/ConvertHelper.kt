package com.talmefen.app.device.helper

import com.talmefen.app.personal.bean.CardBalanceBean
import com.talmefen.app.personal.bean.DeviceBalanceBean
import com.talmefen.app.personal.bean.OrderListModel

/** 设备接口数据转成卡接口的模型 */
object ConvertHelper {
    /** 设备余额按卡余额显示：设备 SN 显示在卡号处 */
    fun toCardBalanceBean(bean: DeviceBalanceBean?) = CardBalanceBean(
        cardBalance = bean?.balance, iccid = bean?.sn, couponAmount = bean?.couponAmount,
        flowCouponAmountStr = bean?.flowCouponAmountStr,
    )

    /** 设备订单与卡订单字段相同 */
    fun convertOrderList(list: List<OrderListModel>?): List<OrderListModel>? = list
}
