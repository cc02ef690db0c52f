package com.talmefen.app.home.bean

/** 首页卡片提示语 */
data class PreCardTipsBean(val tips: String? = null)
