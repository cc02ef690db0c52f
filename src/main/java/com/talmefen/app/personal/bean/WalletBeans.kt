/*
 * Declares the data holders for the wallet, balance, recharge, commission and withdrawal screens,
 * with fields nullable or defaulted so that a missing value yields null or zero.
 */
package com.talmefen.app.personal.bean

/** 卡（或设备）余额页 */
data class CardBalanceBean(
    val cardBalance: String? = null,
    val iccid: String? = null,
    val preRechargeFlag: Boolean? = null,
    val couponAmount: String? = null,
    val flowCouponAmountStr: String? = null,
) {
    /**
     * Treats null as false, so only an explicit true enables pre-recharge.
     */
    fun preRechargeFlag() = preRechargeFlag == true
}

/** 设备余额，转成 CardBalanceBean 显示 */
data class DeviceBalanceBean(
    val balance: String? = null,
    val sn: String? = null,
    val couponAmount: String? = null,
    val flowCouponAmountStr: String? = null,
)

/** 充值前校验：jumpFlag 为 true 可去充值，否则提示 message */
data class CheckBean(val jumpFlag: Boolean? = null, val message: String? = null)

class PreCardMoneyBean

/** 钱包余额（元） */
data class UserInfoBean(val balance: Double? = null)

/** 一条余额记录 */
data class BalanceRecordBean(val title: String? = null, val money: Double? = null, val createTime: String? = null)

/**
 * ReChargeListActivity unwraps this holder, and a null records field reaches the list as null
 * data.
 */
data class BalanceRecordListBean(val records: MutableList<BalanceRecordBean>? = null)

/** 充值金额选项（元） */
data class MoneyListBean(val money: Int = 0)

class CommissionListBean

class CommissionMoney

/** 一条提现记录：金额（分）、状态说明 */
data class WithdrawalRecordBean(val withdrawAmount: Int = 0, val statusDesc: String? = null, val createTime: String? = null)

data class WithdrawalRecordListBean(val records: MutableList<WithdrawalRecordBean>? = null)
