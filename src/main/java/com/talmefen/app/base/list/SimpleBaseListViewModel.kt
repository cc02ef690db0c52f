/*
 * Loads a one-shot list through the subclass's getDataFromRepository and publishes LOADING, then
 * SUCCESS, EMPTY or ERROR, as a ListState on LiveData.
 */
package com.talmefen.app.base.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import com.milarix.basemvvm.base.uistate.PageState
import kotlinx.coroutines.launch

/** 单页列表：加载中，然后成功、空或失败 */
abstract class SimpleBaseListViewModel<IB> : ViewModel() {
    private val listState = MutableLiveData<ListState<IB>>()

    fun getListState(): LiveData<ListState<IB>> = listState

    fun loadData() {
        // This is set synchronously before the coroutine starts, so observers see LOADING first.
        // LiveData.setValue requires the main thread.
        listState.value = ListState(PageState.LOADING, null)
        viewModelScope.launch {
            // A null or empty list becomes EMPTY with null data. An Error carries its code and the
            // throwable's message, or "" when that message is null.
            listState.value = when (val result = getDataFromRepository()) {
                is ApiResult.Success ->
                    if (result.data.isNullOrEmpty()) ListState(PageState.EMPTY, null) else ListState(PageState.SUCCESS, result.data)
                is ApiResult.Error -> ListState(PageState.ERROR.apply {
                    errorInfo = ErrorInfo(result.code, result.throwable.message ?: "")
                }, null)
            }
        }
    }

    abstract suspend fun getDataFromRepository(): ApiResult<MutableList<IB>?>
}
