package com.talmefen.app.version.bean

/** 各品牌是否走应用商店更新（服务端配置） */
data class UpdateStrategyBean(
    val vivoUpdateByMarket: Boolean? = null,
    val xiaomiUpdateByMarket: Boolean? = null,
    val oppoUpdateByMarket: Boolean? = null,
    val meizuUpdateByMarket: Boolean? = null
)
