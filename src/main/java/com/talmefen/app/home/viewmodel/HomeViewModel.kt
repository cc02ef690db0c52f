package com.talmefen.app.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import com.milarix.basemvvm.base.repository.BaseRepository
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.callback.livedata.unsticky.MutableUnStickyLiveData
import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.bean.DeviceCountdownShowBean
import com.talmefen.app.home.bean.CardMessageBean
import com.talmefen.app.home.bean.HomePageBean
import com.talmefen.app.home.bean.SyncFlowBean
import com.talmefen.app.home.source.HomeRepository
import com.talmefen.app.product.repository.ProductRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** 首页：当前卡的本期、下期账期数据，由 HomeMlFragment 持有，两个面板共用 */
class HomeViewModel : ViewModel() {
    data class CardInfoUiState(
        val pageState: PageState,
        val countdownBean: DeviceCountdownShowBean? = null,
        val homePageBean: HomePageBean? = null
    )

    data class SyncFlowUiState(val pageState: PageState, val data: SyncFlowBean? = null)

    data class CardMessageUiState(val pageState: PageState, val cardMessage: CardMessageBean? = null)

    private val homeRepository = HomeRepository()
    private val productRepository = ProductRepository()
    private val api = BaseRepository()
    /** 卡信息加载期间提示语等它结束再发出（面板只在成功布局上显示提示语） */
    private val cardInfoLock = Mutex()

    private val _cardInfoUiState = MutableLiveData<CardInfoUiState>()
    val cardInfoUiState: LiveData<CardInfoUiState> = _cardInfoUiState
    private val _cardTip = MutableLiveData<CharSequence>()
    val cardTip: LiveData<CharSequence> = _cardTip
    /** 不粘性：重建的面板不再提示上一次同步的结果 */
    private val _syncFlowUiState = MutableUnStickyLiveData<SyncFlowUiState>()
    val syncFlowUiState: LiveData<SyncFlowUiState> = _syncFlowUiState
    private val _cardMessageState = MutableLiveData<CardMessageUiState>()
    private val _cardsLoaded = MutableLiveData<Boolean>()
    /** 卡列表加载完（成功与否） */
    val cardsLoaded: LiveData<Boolean> = _cardsLoaded

    fun cardMessageState(): LiveData<CardMessageUiState> = _cardMessageState

    /** 取用户的卡列表；当前卡不在列表里时改用第一张（没有卡则清空） */
    fun loadCards() {
        viewModelScope.launch {
            val result = productRepository.getProductList()
            if (result is ApiResult.Success) {
                val cards = result.data.orEmpty()
                AppData.instance.cardList = cards
                if (cards.none { it.iccid == AppData.instance.iccid }) {
                    AppData.instance.iccid = cards.firstOrNull()?.iccid ?: ""
                }
            }
            _cardsLoaded.value = result is ApiResult.Success
        }
    }

    suspend fun requestCardInfo(iccid: String, isDevice: Boolean) = cardInfoLock.withLock {
        _cardInfoUiState.value = CardInfoUiState(PageState.LOADING)
        val countdown = if (isDevice) countdown(iccid) else null
        when (val result = homeRepository.getHomePageInfo(iccid)) {
            is ApiResult.Success -> {
                result.data?.let {
                    AppData.instance.periodStatus = it.periodStatus
                    AppData.instance.autoRenewOn = it.autoRenewOn
                    AppData.instance.autoPayOn = it.autoPayOn
                }
                _cardInfoUiState.value = CardInfoUiState(PageState.SUCCESS, countdown, result.data)
            }

            is ApiResult.Error -> _cardInfoUiState.value = CardInfoUiState(error(result), countdown)
        }
        Unit
    }

    /** 设备卡的计费倒计时（定时刷新） */
    fun refreshDeviceCountdown(iccid: String) {
        viewModelScope.launch {
            val bean = countdown(iccid) ?: return@launch
            val current = _cardInfoUiState.value ?: return@launch
            if (current.pageState != PageState.LOADING) _cardInfoUiState.value = current.copy(countdownBean = bean)
        }
    }

    private suspend fun countdown(iccid: String): DeviceCountdownShowBean? =
        (api.executeRequest { HttpRequestManger.apiService().getDeviceCountdown(iccid) } as? ApiResult.Success)?.data

    fun requestCardTip(iccid: String) {
        viewModelScope.launch {
            val result = homeRepository.getPreCardTip(iccid)
            cardInfoLock.withLock { _cardTip.value = (result as? ApiResult.Success)?.data?.tips.orEmpty() }
        }
    }

    /** 向运营商同步当前卡的已用流量 */
    fun syncFlow() {
        val iccid = AppData.instance.iccid
        if (iccid.isEmpty()) return
        _syncFlowUiState.value = SyncFlowUiState(PageState.LOADING)
        viewModelScope.launch {
            when (val result = api.executeRequest { HttpRequestManger.apiService().syncFlow(iccid) }) {
                is ApiResult.Success -> {
                    val state = PageState.SUCCESS
                    state.setErrorInfo(ErrorInfo("", "流量同步成功"))
                    _syncFlowUiState.value = SyncFlowUiState(state, result.data)
                }

                is ApiResult.Error -> _syncFlowUiState.value = SyncFlowUiState(error(result))
            }
        }
    }

    suspend fun fetchCardData(iccid: String) {
        _cardMessageState.value = CardMessageUiState(PageState.LOADING)
        _cardMessageState.value = when (val result = homeRepository.queryNextBillMsg(iccid)) {
            is ApiResult.Success -> CardMessageUiState(PageState.SUCCESS, result.data?.first)
            is ApiResult.Error -> CardMessageUiState(error(result))
        }
    }

    private fun error(result: ApiResult.Error): PageState {
        val state = PageState.ERROR
        state.setErrorInfo(ErrorInfo(result.code, result.throwable.message ?: ""))
        return state
    }
}
