/*
 * Backs the customer-service chat page. It exposes LiveData for app info with connection settings,
 * upload results, evaluation data and comment submission, plus a connected flag that the page
 * sets. Each request posts LOADING synchronously and then runs in viewModelScope. It ends by
 * posting SUCCESS with its data or the state built by failure. loadImAppInfo chains two calls, and
 * requestEvaluationData loads the types before the earlier record. checkEvaluation is the
 * automatic path: it posts only when AutoEvaluateConsumer returns types, with no earlier record
 * attached.
 */
package com.talmefen.app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import app.mvvm.uistate.ErrorInfo
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.chat.bean.EvaluateBean
import com.talmefen.app.chat.bean.EvaluateHistoryBean
import com.talmefen.app.chat.bean.ImAppInfo
import com.talmefen.app.chat.bean.ImSettingBean
import com.talmefen.app.chat.bean.ImUploadBean
import com.talmefen.app.chat.evaluation.AutoEvaluateConsumer
import com.talmefen.app.chat.source.ImRepository
import java.io.File
import kotlinx.coroutines.launch

/** 客服页：应用信息与连接配置、图片上传、评价 */
class ChatViewModel : ViewModel() {
    /**
     * appInfo and imSetting are filled together, and only on success.
     */
    data class ImAppInfoState(val pageState: PageState, val appInfo: ImAppInfo? = null, val imSetting: ImSettingBean? = null)

    /**
     * Until an upload succeeds, uploadResult is a bean with a null url.
     */
    data class UploadState(val pageState: PageState, val uploadResult: ImUploadBean = ImUploadBean(null))

    /** evaluationData 为评价类型，evaluationConfig 为已有的评价记录（没有时为 null） */
    data class EvaluationState(
        val pageState: PageState,
        val evaluationData: List<EvaluateBean>? = null,
        val evaluationConfig: EvaluateHistoryBean? = null
    )

    private val repository = ImRepository()
    /**
     * Used only by checkEvaluation.
     */
    private val autoEvaluateConsumer = AutoEvaluateConsumer()

    val imAppInfoState = MutableLiveData<ImAppInfoState>()
    val commentState = MutableLiveData<PageState>()
    val uploadState = MutableLiveData<UploadState>()
    val evaluationState = MutableLiveData<EvaluationState>()
    /**
     * Starts false until the page reports a connection.
     */
    private val _connected = MutableLiveData(false)
    val connected: LiveData<Boolean> = _connected

    fun setConnected(connected: Boolean) {
        _connected.value = connected
    }

    /** 先查应用信息，再用其 appId 查本用户的连接配置 */
    fun loadImAppInfo(account: String, iccId: String) {
        imAppInfoState.value = ImAppInfoState(PageState.LOADING)
        viewModelScope.launch {
            val info = repository.getAppInfo()
            // A failed call and a success without data both stop here. failure turns them into
            // ERROR or EMPTY.
            val appInfo = (info as? ApiResult.Success)?.data
            if (appInfo == null) {
                imAppInfoState.value = ImAppInfoState(failure(info))
                return@launch
            }
            // A null appId is sent as an empty string.
            val setting = repository.getSetting(appInfo.appId ?: "", account, iccId)
            val imSetting = (setting as? ApiResult.Success)?.data
            // For example, if app info succeeds but the setting call fails, the state is ERROR and
            // appInfo is not posted.
            imAppInfoState.value = if (imSetting == null) ImAppInfoState(failure(setting))
            else ImAppInfoState(PageState.SUCCESS, appInfo, imSetting)
        }
    }

    fun uploadImage(path: String?) {
        // A null or empty path returns without posting any state.
        if (path.isNullOrEmpty()) return
        uploadState.value = UploadState(PageState.LOADING)
        viewModelScope.launch {
            val result = repository.uploadFile(File(path))
            val upload = (result as? ApiResult.Success)?.data
            uploadState.value = if (upload == null) UploadState(failure(result)) else UploadState(PageState.SUCCESS, upload)
        }
    }

    /** 手动或受邀评价：评价类型与已有记录 */
    fun requestEvaluationData(visitorId: String) {
        evaluationState.value = EvaluationState(PageState.LOADING)
        viewModelScope.launch {
            val types = repository.getEvaluateType()
            val list = (types as? ApiResult.Success)?.data
            // An empty type list is treated like a failure, and the history is then not requested.
            // For example, a success with [] gives EMPTY.
            if (list.isNullOrEmpty()) {
                evaluationState.value = EvaluationState(failure(types))
                return@launch
            }
            // A failed history call does not fail the request. It only leaves the record null.
            val history = (repository.getEvaluateHistory(visitorId) as? ApiResult.Success)?.data
            // A record without an id counts as no record, so the submitted answerId is null.
            evaluationState.value = EvaluationState(PageState.SUCCESS, list, history?.takeIf { !it.id.isNullOrEmpty() })
        }
    }

    /** 自动评价：开关打开且还未评价时弹出评价 */
    fun checkEvaluation(visitorId: String?) {
        viewModelScope.launch {
            val list = autoEvaluateConsumer.consume(visitorId)
            // Posts only when types come back. A null or empty list leaves evaluationState
            // unchanged.
            if (!list.isNullOrEmpty()) evaluationState.value = EvaluationState(PageState.SUCCESS, list)
        }
    }

    fun submitEvaluation(
        answerId: String?,
        visitorId: String?,
        thumbsUp: Boolean,
        invitationFlag: Boolean,
        satisType: String,
        comment: String?
    ) {
        commentState.value = PageState.LOADING
        viewModelScope.launch {
            val result = repository.saveEvaluateResult(answerId, visitorId, thumbsUp, invitationFlag, satisType, comment)
            // Any result that is not a success goes through failure.
            commentState.value = if (result is ApiResult.Success) PageState.SUCCESS else failure(result)
        }
    }

    /** A failed call is ERROR with its message; a successful one without data is EMPTY. */
    private fun failure(result: ApiResult<*>): PageState = when (result) {
        is ApiResult.Error -> PageState.ERROR.apply {
            // Falls back to a generic message when the throwable has none.
            errorInfo = ErrorInfo(result.code, result.throwable.message ?: "请求失败")
        }
        else -> PageState.EMPTY
    }
}
