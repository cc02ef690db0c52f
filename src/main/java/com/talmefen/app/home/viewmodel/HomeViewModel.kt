/*
 * Loads everything the home page shows for the current card: the card list and which card is
 * current, buy and authentication flags, device signals, billing countdown, current- and
 * next-period data, and flow sync results. Results go out through LiveData, and many values are
 * also copied into the AppData singleton, which other screens read. requestCardInfo and
 * requestCardTip share a Mutex, so a tip is posted only after any card-info load in progress
 * finishes. loadCards decides which ICCID is current, and the later requests read it from AppData.
 */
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
import com.talmefen.app.device.bean.SignalDetectionItemBean
import com.talmefen.app.device.repository.deviceAuthentication
import com.talmefen.app.device.repository.deviceSignalDetect
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.home.bean.CardMessageBean
import com.talmefen.app.home.bean.HomePageBean
import com.talmefen.app.home.bean.SyncFlowBean
import com.talmefen.app.home.source.HomeRepository
import com.talmefen.app.product.repository.ProductRepository
import com.talmefen.app.utils.AppUtils
import com.google.gson.JsonObject
import device.DeviceActivation
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType
import okhttp3.RequestBody

/** 首页：当前卡的本期、下期账期数据，由 HomeMlFragment 持有，两个面板共用 */
class HomeViewModel : ViewModel() {
    /**
     * State for the current-period panel; countdownBean is filled only for device cards and can
     * accompany an error state.
     */
    data class CardInfoUiState(
        val pageState: PageState,
        val countdownBean: DeviceCountdownShowBean? = null,
        val homePageBean: HomePageBean? = null
    )

    data class SyncFlowUiState(val pageState: PageState, val data: SyncFlowBean? = null)

    data class CardMessageUiState(val pageState: PageState, val cardMessage: CardMessageBean? = null)

    private val homeRepository = HomeRepository()
    private val productRepository = ProductRepository()
    /**
     * Used only for executeRequest, which turns the raw device and flow requests into ApiResult
     * values.
     */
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

    private val _buyButton = MutableLiveData<Boolean>()
    /** 当前卡是否显示订购入口 */
    val buyButton: LiveData<Boolean> = _buyButton
    private val _secondAuthIccids = MutableLiveData<List<String>>()
    /** 设备里还需二次实名的卡（服务端要求时才有） */
    val secondAuthIccids: LiveData<List<String>> = _secondAuthIccids
    private val _signals = MutableLiveData<List<SignalDetectionItemBean>>()
    /** 设备各运营商卡的信号 */
    val signals: LiveData<List<SignalDetectionItemBean>> = _signals
    /** 当前卡已通过认证（服务端没有卡认证弹窗） */
    var cardAuthenticated = false
        private set

    fun cardMessageState(): LiveData<CardMessageUiState> = _cardMessageState

    /** 取用户的卡列表；当前卡不在列表里时改用第一张（没有卡则清空），再取这张卡的订购入口与认证状态 */
    fun loadCards() {
        viewModelScope.launch {
            val result = productRepository.getProductList()
            if (result is ApiResult.Success) {
                val cards = result.data.orEmpty()
                AppData.instance.cardList = cards
                // Keeps the current card when the list still contains its ICCID, otherwise falls
                // back to the first card; an empty list passes null and clears the selection.
                // Example: current ICCID A with list [B, C] selects B.
                selectCard(cards.firstOrNull { it.iccid == AppData.instance.iccid } ?: cards.firstOrNull())
            }
            // Set after selectCard, so observers find the chosen card already in AppData; false on
            // any error.
            _cardsLoaded.value = result is ApiResult.Success
            // Runs even when the list request failed, using whatever ICCID AppData already held.
            if (AppData.instance.iccid.isNotEmpty()) loadCardState(AppData.instance.iccid)
        }
    }

    /** 当前卡：写入与换卡（ChangeCardAction）相同的字段，以及订购、活动页读取的卡状态 */
    private fun selectCard(card: CardListBean?) {
        // A null card writes empty or false defaults to every field, with participateCardType "0"
        // and cardStatus 0.
        AppData.instance.iccid = card?.iccid.orEmpty()
        AppData.instance.precharge = card?.precharge == true
        AppData.instance.participateCardType = card?.participateCardType ?: "0"
        AppData.instance.autoRenewal = card?.autoRenewal == true
        AppData.instance.showCardNum = AppUtils.formatCardNum(card?.iccid, card?.iccidShort)
        AppData.instance.cardStatus = card?.cardStatus ?: 0
        AppData.instance.esim = card?.esim == true
        AppData.instance.hideCardInfo = card?.hideCardInfo == true
        AppData.instance.packageCard = card?.packageCard == true
        AppData.instance.entryType = card?.entryType
        AppData.instance.msisdn = card?.msisdn.orEmpty()
    }

    private suspend fun loadCardState(iccid: String) {
        // Any error or non-true payload hides the buy entry.
        _buyButton.value = (homeRepository.getBuyButton(iccid) as? ApiResult.Success)?.data == true
        val auth = homeRepository.getCardAuth(iccid)
        // Errors and non-null payloads both count as not authenticated.
        cardAuthenticated = auth is ApiResult.Success && auth.data == null
        // Non-device modes always post an empty list; for devices, a failed request also posts an
        // empty list.
        _secondAuthIccids.value = if (!AppData.instance.isDeviceMode()) emptyList() else
            (api.executeRequest { deviceAuthentication(iccid) } as? ApiResult.Success)?.data?.iccidList.orEmpty()
    }

    /** 设备卡取各卡信号，其他卡清空 */
    fun loadSignals() {
        if (!AppData.instance.isDeviceMode()) {
            _signals.value = emptyList()
            return
        }
        // The device serial number goes out as the JSON body {"sn": deviceId}.
        val body = JsonObject().apply { addProperty("sn", AppData.instance.deviceId) }
        viewModelScope.launch {
            val result = api.executeRequest {
                deviceSignalDetect(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            }
            // A failed request clears the list instead of keeping the last signals.
            _signals.value = (result as? ApiResult.Success)?.data?.list.orEmpty()
        }
    }

    /**
     * Suspends until the lock is free, so concurrent calls run one after another, each posting
     * LOADING before its result.
     */
    suspend fun requestCardInfo(iccid: String, isDevice: Boolean) = cardInfoLock.withLock {
        _cardInfoUiState.value = CardInfoUiState(PageState.LOADING)
        // A failed countdown request gives null, and null counts as activated because show is not
        // true.
        val countdown = if (isDevice) countdown(iccid) else null
        // 设备在计费倒计时里（还没开始计费）即未激活
        if (isDevice) DeviceActivation.activated = countdown?.show != true
        when (val result = homeRepository.getHomePageInfo(iccid)) {
            is ApiResult.Success -> {
                result.data?.let {
                    // Copied into AppData before the state is posted, so observers that read
                    // AppData see the new period values.
                    AppData.instance.periodStatus = it.periodStatus
                    AppData.instance.autoRenewOn = it.autoRenewOn
                    AppData.instance.autoPayOn = it.autoPayOn
                    AppData.instance.canOrderNext = it.canOrderNext
                    AppData.instance.currentPeriodAvailable = it.currentPeriodAvailable
                    // 设备未激活（计费倒计时中）不能订下期
                    if (isDevice) DeviceActivation.nextOrderable = DeviceActivation.activated && it.canOrderNext
                }
                // Posted even when data is null, giving SUCCESS with no homePageBean.
                _cardInfoUiState.value = CardInfoUiState(PageState.SUCCESS, countdown, result.data)
            }

            is ApiResult.Error -> _cardInfoUiState.value = CardInfoUiState(error(result), countdown)
        }
        // Fixes the function's return type as Unit.
        Unit
    }

    /** 设备卡的计费倒计时（定时刷新） */
    fun refreshDeviceCountdown(iccid: String) {
        viewModelScope.launch {
            // Does nothing when the countdown request fails or no card-info state exists yet.
            val bean = countdown(iccid) ?: return@launch
            val current = _cardInfoUiState.value ?: return@launch
            // Skipped during LOADING so a refresh cannot overwrite the state requestCardInfo is
            // about to replace; otherwise only countdownBean changes, keeping pageState and
            // homePageBean.
            if (current.pageState != PageState.LOADING) _cardInfoUiState.value = current.copy(countdownBean = bean)
        }
    }

    private suspend fun countdown(iccid: String): DeviceCountdownShowBean? =
        (api.executeRequest { HttpRequestManger.apiService().getDeviceCountdown(iccid) } as? ApiResult.Success)?.data

    fun requestCardTip(iccid: String) {
        viewModelScope.launch {
            // The network call runs outside the lock, and only the posting waits for a running
            // requestCardInfo; an error posts an empty tip, replacing any earlier one.
            val result = homeRepository.getPreCardTip(iccid)
            cardInfoLock.withLock { _cardTip.value = (result as? ApiResult.Success)?.data?.tips.orEmpty() }
        }
    }

    /** 向运营商同步当前卡的已用流量 */
    fun syncFlow() {
        val iccid = AppData.instance.iccid
        // With no current card there is no request and no state change.
        if (iccid.isEmpty()) return
        _syncFlowUiState.value = SyncFlowUiState(PageState.LOADING)
        viewModelScope.launch {
            when (val result = api.executeRequest { HttpRequestManger.apiService().syncFlow(iccid) }) {
                is ApiResult.Success -> {
                    val state = PageState.SUCCESS
                    // The success message travels in the state's ErrorInfo with an empty code.
                    state.setErrorInfo(ErrorInfo("", "流量同步成功"))
                    _syncFlowUiState.value = SyncFlowUiState(state, result.data)
                }

                is ApiResult.Error -> _syncFlowUiState.value = SyncFlowUiState(error(result))
            }
        }
    }

    suspend fun fetchCardData(iccid: String) {
        // Posts LOADING first; on success only result.data?.first is kept, so a null payload gives
        // SUCCESS with no card message.
        _cardMessageState.value = CardMessageUiState(PageState.LOADING)
        _cardMessageState.value = when (val result = homeRepository.queryNextBillMsg(iccid)) {
            is ApiResult.Success -> CardMessageUiState(PageState.SUCCESS, result.data?.first)
            is ApiResult.Error -> CardMessageUiState(error(result))
        }
    }

    private fun error(result: ApiResult.Error): PageState {
        val state = PageState.ERROR
        // A throwable without a message gives an empty text.
        state.setErrorInfo(ErrorInfo(result.code, result.throwable.message ?: ""))
        return state
    }
}
