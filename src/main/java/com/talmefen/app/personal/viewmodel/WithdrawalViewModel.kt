/*
 * Submits a commission withdrawal to an Alipay account and reports progress through pageState:
 * LOADING at once, then SUCCESS, or ERROR with the code and message. The message is empty when the
 * throwable has none.
 */
package com.talmefen.app.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.personal.source.CommissionRepository
import kotlinx.coroutines.launch

/** 佣金提现到支付宝 */
class WithdrawalViewModel : ViewModel() {
    val pageState = MutableLiveData<PageState>()

    fun withdraw(alipayAccount: String, alipayName: String, phoneNo: String, withdrawAmount: Int) {
        pageState.value = PageState.LOADING
        viewModelScope.launch {
            // The success data is ignored; only the outcome sets the state.
            pageState.value = when (val result = CommissionRepository().withdrawal(alipayAccount, alipayName, phoneNo, withdrawAmount)) {
                is ApiResult.Success -> PageState.SUCCESS
                is ApiResult.Error -> PageState.ERROR.apply { errorInfo = ErrorInfo(result.code, result.throwable.message ?: "") }
            }
        }
    }
}
