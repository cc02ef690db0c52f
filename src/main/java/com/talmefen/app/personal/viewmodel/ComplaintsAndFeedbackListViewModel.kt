/*
 * Feeds the shared list base with the feedback records for the stored iccid. A successful list is
 * copied into a MutableList, a null list stays null, and errors pass through unchanged.
 */
package com.talmefen.app.personal.viewmodel

import app.mvvm.result.ApiResult
import com.talmefen.app.base.list.SimpleBaseListViewModel
import com.talmefen.app.base.network.AppData
import com.talmefen.app.personal.bean.QuestionBean
import com.talmefen.app.personal.source.ComplaintsAndFeedbackRepository

/** 当前卡的投诉反馈记录 */
class ComplaintsAndFeedbackListViewModel : SimpleBaseListViewModel<QuestionBean>() {
    override suspend fun getDataFromRepository(): ApiResult<MutableList<QuestionBean>?> =
        when (val result = ComplaintsAndFeedbackRepository().queryQuestionList(AppData.instance.iccid)) {
            is ApiResult.Success -> ApiResult.Success(result.data?.toMutableList())
            is ApiResult.Error -> result
        }
}
