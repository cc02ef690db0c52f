/*
 * Loads one page of list data per call: getListData runs the subclass's fetchPage in
 * viewModelScope and publishes the outcome to listData as a ListUiState.
 */
package com.talmefen.app.base.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.callback.livedata.unsticky.MutableUnStickyLiveData
import com.milarix.basemvvm.callback.livedata.unsticky.UnStickyLiveData
import kotlinx.coroutines.launch
import app.mvvm.result.ApiResult

abstract class BaseListViewModel<IB> : ViewModel() {
    private val _listData = MutableUnStickyLiveData<ListUiState<ListPage<IB>>>()
    val listData: UnStickyLiveData<ListUiState<ListPage<IB>>> = _listData

    fun getListData(currentPage: Int) {
        viewModelScope.launch {
            val result = fetchPage(currentPage)
            if (result is ApiResult.Success) {
                // Success with null data still reports SUCCESS, passing null through.
                _listData.value = ListUiState(PageState.SUCCESS, result.data)
            } else if (result is ApiResult.Error) {
                _listData.value = ListUiState(PageState.ERROR, null)
            }
        }
    }

    /**
     * Page numbering is defined by the subclass.
     */
    abstract suspend fun fetchPage(currentPage: Int): ApiResult<ListPage<IB>?>
}
