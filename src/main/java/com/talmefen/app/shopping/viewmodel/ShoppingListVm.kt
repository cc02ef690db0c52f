/*
 * Loads the mall's commodity list through the shared list base class, using the stored sort on
 * each load, and fetches total sales separately for the title.
 */
package com.talmefen.app.shopping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import com.talmefen.app.base.list.SimpleBaseListViewModel
import com.talmefen.app.shopping.bean.CommodityBean
import com.talmefen.app.shopping.source.ShoppingRepository
import kotlinx.coroutines.launch

/** 商城列表：按 sortType（0 综合，1 销量，2 价格）请求商品；标题显示累计销量 */
class ShoppingListVm : SimpleBaseListViewModel<CommodityBean>() {
    private val repository = ShoppingRepository()
    private var sortType = 0

    private val empty = MutableLiveData<Boolean>()
    val emptyVisible: LiveData<Boolean> = empty

    private val title = MutableLiveData<String?>()
    val titleText: LiveData<String?> = title

    /**
     * Only stores the value; nothing reloads here, so the new sort applies from the next list load
     * on.
     */
    fun requestSort(sortType: Int) {
        this.sortType = sortType
    }

    /** 刷新标题里的累计销量 */
    fun refresh() {
        viewModelScope.launch {
            val result = repository.getShoppingSales()
            // A null count shows as 0, and a failed call leaves the previous title in place.
            if (result is ApiResult.Success) title.value = "商城（已售${result.data ?: 0}件）"
        }
    }

    override suspend fun getDataFromRepository(): ApiResult<MutableList<CommodityBean>?> =
        repository.getCommodityList(sortType).also {
            // True only for a successful response without items, so an error keeps the empty view
            // hidden.
            empty.value = it is ApiResult.Success && it.data.isNullOrEmpty()
        }
}
