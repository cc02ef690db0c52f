/*
 * Runs the card binding flow and two pre-bind dialog checks, publishing each result as UI state
 * for observers. bindCard runs three steps in a chain, each starting only if the previous one
 * succeeded: a bind check, the bind request, and a reload of the product list. In that list it
 * finds the bound card and writes its details into AppData, IccidCache and PrefsStore. The two
 * dialog checks are independent and each writes to its own LiveData. Every network call first
 * picks a SIM card or device repository from the card number's general category.
 */
package com.talmefen.app.home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.DataUiState
import app.mvvm.uistate.ErrorInfo
import com.talmefen.app.base.network.AppData
import com.talmefen.app.common.IccidCache
import com.talmefen.app.home.bean.BindCheckCRATNDialogBean
import com.talmefen.app.home.bean.BindCheckDialogBean
import com.talmefen.app.home.source.BindCardRepository
import com.talmefen.app.home.source.impl.DeviceBindRepository
import com.talmefen.app.home.source.impl.SimCardBindRepository
import com.talmefen.app.product.repository.ProductRepository
import com.talmefen.app.type.GeneralCategory
import com.talmefen.app.type.source.TypeRepository
import com.talmefen.app.utils.AppUtils
import com.talmefen.app.utils.PrefsStore
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.callback.livedata.unsticky.MutableUnStickyLiveData
import com.milarix.basemvvm.callback.livedata.unsticky.UnStickyLiveData
import kotlinx.coroutines.launch

class BindCardViewModel : ViewModel() {
    /**
     * Only queryCardList uses this, to reload the card list after a successful bind.
     */
    private val productRepository = ProductRepository()

    /**
     * Holds the outcome of the whole bindCard chain. A SUCCESS state only means the requests
     * finished; data is true only when the bound card was found in the reloaded list.
     */
    private val mutableBindCardResult = MutableUnStickyLiveData(
        BindCardUiState()
    )

    val bindCardResultUiState: UnStickyLiveData<BindCardUiState> = mutableBindCardResult

    /**
     * Each dialog check has its own state holder, so running both checks at once never overwrites
     * the other's result.
     */
    private val mutableCheckDialog = MutableUnStickyLiveData(
        DataUiState<BindCheckDialogBean>()
    )

    val checkDialogUiState: UnStickyLiveData<DataUiState<BindCheckDialogBean>> =
        mutableCheckDialog

    private val mutableCheckCRATNDialog = MutableUnStickyLiveData(
        DataUiState<BindCheckCRATNDialogBean>()
    )

    val checkCRATNDialogUiState: UnStickyLiveData<DataUiState<BindCheckCRATNDialogBean>> =
        mutableCheckCRATNDialog

    fun bindCard(cardNum: String, phoneNumber: String) {
        // LOADING is set synchronously before the coroutine starts, so observers see it before any
        // network work begins.
        mutableBindCardResult.value = BindCardUiState(
            state = PageState.LOADING
        )

        viewModelScope.launch {
            // The repository is chosen again on every call and never cached, so each card number
            // is routed by its own category.
            val bindCardRepository = getBindCardRepository(cardNum)

            when (val apiResult = bindCardRepository.checkBind(cardNum)) {
                is ApiResult.Success -> {
                    // Binding is only attempted after the check succeeds; a failed check ends the
                    // chain with the ERROR state below.
                    bindCardImp(bindCardRepository,cardNum,phoneNumber)
                }
                is ApiResult.Error -> {
                    // The error info carries the API code and the throwable's message, with an
                    // empty string when the message is null.
                    mutableBindCardResult.value = BindCardUiState(
                        state = PageState.ERROR.apply {
                            setErrorInfo(
                                ErrorInfo(
                                    apiResult.code,
                                    apiResult.throwable.message ?: ""
                                )
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Sends the bind request. On success it hands the number returned by the server, not the
     * caller's input, to queryCardList.
     */
    private suspend fun bindCardImp(bindCardRepository:BindCardRepository,cardNum: String, phoneNumber: String) {
        when (val apiResult = bindCardRepository.bindCard(cardNum, phoneNumber)) {
            is ApiResult.Success -> {
                val bindResult = apiResult.data
                val cardNo = apiResult.data?.num

                // isEmpty covers both null and an empty string, so the non-null assertion in the
                // else branch cannot throw. An empty number still reports SUCCESS, with data false
                // and a message.
                if (TextUtils.isEmpty(cardNo)) {
                    mutableBindCardResult.value = BindCardUiState(
                        state = PageState.SUCCESS,
                        data = false,
                        errorMessage = "绑卡接口返回的iccid或sn为空"
                    )
                } else {
                    // A null acwDevice flag or null result is treated as false.
                    queryCardList(cardNo!!, bindResult?.acwDevice == true)
                }

            }

            is ApiResult.Error -> {
                mutableBindCardResult.value = BindCardUiState(
                    state = PageState.ERROR.apply {
                        setErrorInfo(
                            ErrorInfo(
                                apiResult.code,
                                apiResult.throwable.message ?: ""
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Validates brand, phone model and version before any request, then asks the repository
     * whether the CRATN dialog should show.
     */
    fun checkCRATNDialog(iccid: String, brand: String, phoneModel: String, version: String) {
        mutableCheckCRATNDialog.value = DataUiState<BindCheckCRATNDialogBean>(
            state = PageState.LOADING
        )

        // Each empty field ends the call with a bare ERROR state, with no error info and no
        // network call. Observers therefore see LOADING immediately followed by ERROR.
        if (TextUtils.isEmpty(brand)) {
            mutableCheckCRATNDialog.value = DataUiState<BindCheckCRATNDialogBean>(
                state = PageState.ERROR
            )
            return
        }

        if (TextUtils.isEmpty(phoneModel)) {
            mutableCheckCRATNDialog.value = DataUiState<BindCheckCRATNDialogBean>(
                state = PageState.ERROR
            )
            return
        }

        if (TextUtils.isEmpty(version)) {
            mutableCheckCRATNDialog.value = DataUiState<BindCheckCRATNDialogBean>(
                state = PageState.ERROR
            )
            return
        }

        // The iccid is not checked for emptiness here; it goes straight to category lookup and the
        // repository.
        viewModelScope.launch {
            val bindCardRepository = getBindCardRepository(iccid)

            when (val apiResult =
                bindCardRepository.checkCratnDialog(iccid, brand, phoneModel, version)) {
                is ApiResult.Success -> {
                    // The response data is passed through unchanged and may be null even on
                    // success.
                    mutableCheckCRATNDialog.value =
                        DataUiState<BindCheckCRATNDialogBean>(
                            state = PageState.SUCCESS,
                            data = apiResult.data
                        )
                }

                is ApiResult.Error -> {
                    mutableCheckCRATNDialog.value =
                        DataUiState<BindCheckCRATNDialogBean>(
                            state = PageState.ERROR.apply {
                                setErrorInfo(
                                    ErrorInfo(
                                        apiResult.code,
                                        apiResult.throwable.message ?: ""
                                    )
                                )
                            }
                        )
                }
            }
        }
    }

    /**
     * Asks the repository whether a dialog should be shown before binding. It follows the same
     * LOADING, then SUCCESS or ERROR pattern as checkCRATNDialog but skips input validation.
     */
    fun checkDialogWhenBind(iccid: String) {
        mutableCheckDialog.value = DataUiState<BindCheckDialogBean>(
            state = PageState.LOADING
        )

        viewModelScope.launch {
            val bindCardRepository = getBindCardRepository(iccid)

            when (val apiResult = bindCardRepository.checkBindDialog(iccid)) {
                is ApiResult.Success -> {
                    mutableCheckDialog.value =
                        DataUiState<BindCheckDialogBean>(
                            state = PageState.SUCCESS,
                            data = apiResult.data
                        )
                }

                is ApiResult.Error -> {
                    mutableCheckDialog.value =
                        DataUiState<BindCheckDialogBean>(
                            state = PageState.ERROR.apply {
                                setErrorInfo(
                                    ErrorInfo(
                                        apiResult.code,
                                        apiResult.throwable.message ?: ""
                                    )
                                )
                            }
                        )
                }
            }
        }
    }

    // Picks the bind repository by the card's general category
    private suspend fun getBindCardRepository(cardNum: String): BindCardRepository =
        when (TypeRepository.getGeneralCategory(cardNum)) {
            GeneralCategory.SIM_CARD -> {
                SimCardBindRepository()
            }

            GeneralCategory.DEVICE -> {
                DeviceBindRepository()
            }
        }

    /**
     * Reloads the product list and looks for the card that was just bound. It sets the final
     * bindCard state: data is true on a match and false with a message otherwise.
     */
    private suspend fun queryCardList(cardNum: String, isAcwDevice: Boolean) {
        when (val apiResult = productRepository.getProductList()) {
            is ApiResult.Success -> {
                val cards = apiResult.data

                // A null or empty list is reported as SUCCESS with data false. No app state is
                // changed.
                if (cards.isNullOrEmpty()) {
                    mutableBindCardResult.value = BindCardUiState(
                        state = PageState.SUCCESS,
                        data = false,
                        errorMessage = "查询的卡列表为空"
                    )
                } else {
                    // The whole list is stored in AppData even if the card is not found in it
                    // afterwards.
                    AppData.getAppData().cardList = cards
                    for (card in cards) {
                        // A card matches on either its full iccid or its short form, and the first
                        // match in list order wins. For example, if the server returned the short
                        // form, the matching card's full iccid is what gets stored below.
                        if (cardNum == card.iccid || cardNum == card.iccidShort) {
                            // A null iccid is stored as an empty string in AppData, IccidCache
                            // and, through AppData, PrefsStore.
                            AppData.getAppData().iccid = card.iccid ?: ""
                            IccidCache.save(card.iccid ?: "")
                            AppData.getAppData().showCardNum =
                                AppUtils.getShowCardNum(card.iccid ?: "", card.iccidShort)
                            AppData.getAppData().precharge = card.precharge == true
                            // A missing participateCardType defaults to "0".
                            AppData.getAppData().participateCardType =
                                card.participateCardType ?: "0"
                            // This reads the value from AppData after it was assigned above, so
                            // preferences receive the same iccid as AppData.
                            PrefsStore.putString("iccid", AppData.getAppData().iccid)

                            // Both branches return, so the not-found state below is only emitted
                            // when the loop finishes with no match.
                            if (isAcwDevice) {
                                mutableBindCardResult.value = BindCardUiState(
                                    state = PageState.SUCCESS,
                                    data = true,
                                    acwDevice = true
                                )
                                return
                            } else {
                                mutableBindCardResult.value = BindCardUiState(
                                    state = PageState.SUCCESS,
                                    data = true
                                )
                                return
                            }
                        }
                    }

                    // Reached when the list is non-empty but no card matched either form of the
                    // bound number.
                    mutableBindCardResult.value = BindCardUiState(
                        state = PageState.SUCCESS,
                        data = false,
                        errorMessage = "卡列表里未查询到该卡号"
                    )
                }
            }

            is ApiResult.Error -> {
                // A failure to load the list becomes ERROR, even though the bind request itself
                // had already succeeded.
                mutableBindCardResult.value = BindCardUiState(
                    state = PageState.ERROR.apply {
                        setErrorInfo(
                            ErrorInfo(
                                apiResult.code,
                                apiResult.throwable.message ?: ""
                            )
                        )
                    }
                )
            }
        }
    }
}
