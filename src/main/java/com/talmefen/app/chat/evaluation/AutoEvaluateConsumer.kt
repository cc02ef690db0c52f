/*
 * Checks at most once whether to offer an automatic rating. When the flag in EvaluationController
 * is on, it turns the flag off, reads the visitor's rating history, and returns the rating types
 * only if no earlier rating exists. Every other path returns null.
 */
package com.talmefen.app.chat.evaluation

import app.mvvm.result.ApiResult
import com.talmefen.app.chat.bean.EvaluateBean
import com.talmefen.app.chat.source.ImRepository
import javax.inject.Inject

/**
 * 自动评价消费者
 * <p>
 * 自动评价标记为true时消费一次并置为false，下次不再消费
 */
class AutoEvaluateConsumer @Inject constructor() {

    private val imRepository = ImRepository()

    suspend fun consume(visitorId: String?): List<EvaluateBean>? {
        if (visitorId.isNullOrEmpty() || !EvaluationController.isAutoEvaluateEnabled()) return null
        // The flag is cleared before the network call, so a failed history request still uses up
        // the single chance.
        EvaluationController.setAutoEvaluateEnabled(false)
        val res = imRepository.getEvaluateHistory(visitorId)
        // A successful reply with null data also counts as no earlier rating.
        if (res is ApiResult.Success && res.data?.id.isNullOrEmpty()) {
            return getEvaluateType()
        }
        return null
    }


    private suspend fun getEvaluateType(): List<EvaluateBean>? {
        val res = imRepository.getEvaluateType()
        return res.let {
            when (it) {
                is ApiResult.Success -> it.data
                else -> null
            }
        }
    }


}
