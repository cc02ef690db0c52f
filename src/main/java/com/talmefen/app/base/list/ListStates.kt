package com.talmefen.app.base.list

import com.milarix.basemvvm.base.uistate.PageState

/** 分页列表的一页：总页数与本页数据 */
open class ListPage<IB>(val allPageNum: Int, val list: List<IB>)

/** 分页列表的状态与页数据 */
data class ListUiState<T>(val pageState: PageState, val data: T?)

/** 单页列表的状态与数据 */
data class ListState<IB>(val pageState: PageState, val list: List<IB>?)
