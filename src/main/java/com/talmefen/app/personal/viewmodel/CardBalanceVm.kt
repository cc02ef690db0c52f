/*
 * Loads card balance info and runs the pre-recharge check, each through the wallet repository in
 * viewModelScope. Results are exposed as read-only LiveData of state objects that pair a PageState
 * with the bean. A success with null data becomes EMPTY, and an error becomes ERROR carrying its
 * code and message.
 */
package com.talmefen.app.personal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.personal.bean.CardBalanceBean
import com.talmefen.app.personal.bean.CheckBean
import com.talmefen.app.personal.source.MyWalletRepository
import kotlinx.coroutines.launch

/** 卡（设备）余额页：余额信息与充值前校验 */
class CardBalanceVm : ViewModel() {
    class CardBalanceState(val pageState: PageState, private val bean: CardBalanceBean?) {
        /**
         * Throws on a null bean, so read info only when pageState is SUCCESS.
         */
        fun info() = bean!!
    }

    class RechargeState(val pageState: PageState, private val check: CheckBean?) {
        /**
         * Returns false in the loading, empty and error states, because check is null in all of
         * them.
         */
        fun needJump() = check?.jumpFlag == true
        fun message() = check?.message
    }

    private val repository = MyWalletRepository()
    private val balance = MutableLiveData<CardBalanceState>()
    private val recharge = MutableLiveData<RechargeState>()

    fun cardBalanceState(): LiveData<CardBalanceState> = balance

    fun rechargeState(): LiveData<RechargeState> = recharge

    fun getInfo(cardId: String) {
        viewModelScope.launch {
            balance.value = when (val result = repository.getBalanceInfo(cardId)) {
                is ApiResult.Success -> CardBalanceState(if (result.data == null) PageState.EMPTY else PageState.SUCCESS, result.data)
                is ApiResult.Error -> CardBalanceState(error(result), null)
            }
        }
    }

    fun recharge(cardId: String) {
        // Emits LOADING synchronously before the request, so the page can show progress. getInfo,
        // by contrast, emits nothing until its result arrives.
        recharge.value = RechargeState(PageState.LOADING, null)
        viewModelScope.launch {
            recharge.value = when (val result = repository.rechargeCheck(cardId)) {
                is ApiResult.Success -> RechargeState(if (result.data == null) PageState.EMPTY else PageState.SUCCESS, result.data)
                is ApiResult.Error -> RechargeState(error(result), null)
            }
        }
    }

    /**
     * Stores the code and message on PageState.ERROR and returns it; the message is empty when the
     * throwable has none.
     */
    private fun error(result: ApiResult.Error) =
        PageState.ERROR.apply { errorInfo = ErrorInfo(result.code, result.throwable.message ?: "") }
}
