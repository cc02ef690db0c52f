package com.talmefen.app.area.bean

/** 省市区选项：value 编码，label 名称，subs 下一级 */
data class AreaBean(val value: String, val label: String, val subs: List<AreaBean>?)
