/*
 * Supplies the card list pages for the product screen, along with remark editing for a single
 * card. The base list class calls fetchPage per page, and each call filters by the keyword last
 * set with setSearchKeyWord. updateRemark reports its progress through remarkUiState, which moves
 * to LOADING, then to SUCCESS or ERROR.
 */
package com.talmefen.app.home.viewmodel

import androidx.lifecycle.viewModelScope

import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import app.mvvm.uistate.ResultState

import com.talmefen.app.base.list.BaseListViewModel
import com.talmefen.app.base.list.ListPage
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.home.bean.RemarkBean
import com.talmefen.app.home.source.HomeRepository
import com.talmefen.app.product.repository.ProductRepository
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.callback.livedata.unsticky.MutableUnStickyLiveData
import com.milarix.basemvvm.callback.livedata.unsticky.UnStickyLiveData

import kotlinx.coroutines.launch

class ProductListVm: BaseListViewModel<CardListBean>() {
    private val homeRepository = HomeRepository()
    private val repository = ProductRepository()
    private var mSearchKeyWord: String = ""
    /**
     * Starts in SUCCESS with an empty bean, so an observer does not begin in a loading or error
     * state.
     */
    private val _remarkUiState =
        MutableUnStickyLiveData<ResultState<RemarkBean>>(
            ResultState(
                PageState.SUCCESS,
                RemarkBean()
            )
        )
    val remarkUiState = _remarkUiState as UnStickyLiveData<ResultState<RemarkBean>>
    /**
     * The keyword is read on every call. Changing it does not reload the list by itself.
     */
    override suspend fun fetchPage(currentPage: Int): ApiResult<ListPage<CardListBean>?> {
        return repository.getProductListDetail(currentPage, mSearchKeyWord)
    }

    fun setSearchKeyWord(keyWord: String) {
        mSearchKeyWord = keyWord
    }

    fun updateRemark(remark: String, iccidOrSn: String, type: String?) {
        // LOADING is set right away on the calling thread, before the request starts.
        _remarkUiState.value = ResultState(PageState.LOADING, RemarkBean())
        viewModelScope.launch {
            when (val result = homeRepository.updateRemark(remark, iccidOrSn, type)) {
                is ApiResult.Success ->
                    _remarkUiState.value =
                        ResultState(PageState.SUCCESS, RemarkBean(remark = remark, iccidOrSn = iccidOrSn))

                is ApiResult.Error -> {
                    val state = PageState.ERROR
                    // A throwable with no message yields an empty message string.
                    state.setErrorInfo(ErrorInfo(result.code, result.throwable.message ?: ""))
                    _remarkUiState.value = ResultState(state, RemarkBean())
                }
            }
        }
    }
}
