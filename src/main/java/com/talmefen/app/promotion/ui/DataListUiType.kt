/*
 * Picks which package tabs the list loads and which tab opens first, or picks the activity package
 * list instead.
 */
package com.talmefen.app.promotion.ui

/** 套餐列表页的加载方式：当期/下期两个页签（先显示哪个）、只有当期、活动套餐 */
enum class DataListUiType {
    PACKAGE_BOTH_INIT_CURRENT, PACKAGE_ONLY_CURRENT, PACKAGE_BOTH_INIT_NEXT, ACT
}
