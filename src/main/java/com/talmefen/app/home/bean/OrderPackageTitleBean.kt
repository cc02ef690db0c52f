/*
 * Marks a group title row in a sectioned package list; isHeader is always true.
 */
package com.talmefen.app.home.bean

import com.chad.library.adapter.base.entity.SectionEntity

/** 套餐列表的分组标题（月包、季包…） */
data class OrderPackageTitleBean(val name: String, val type: String) : SectionEntity {
    override val isHeader: Boolean get() = true
}
