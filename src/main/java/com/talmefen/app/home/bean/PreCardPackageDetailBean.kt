package com.talmefen.app.home.bean

/** 预充值卡订购套餐：套餐名、价格与卡内余额（元） */
data class PreCardPackageDetailBean(val agentPackageName: String?, val salePrice: String?, val balance: String?)
