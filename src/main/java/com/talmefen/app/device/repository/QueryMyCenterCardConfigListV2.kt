/*
 * Calls the shared API service directly and returns the raw BaseResponse without executeRequest,
 * so network exceptions reach the calling coroutine.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.personal.bean.DescBean
import com.milarix.basemvvm.network.BaseResponse

/**
 * Calls the V2 list endpoint but returns the same DescBean list type as
 * queryMyCenterCardConfigList.
 */
suspend fun queryMyCenterCardConfigListV2(): BaseResponse<List<DescBean>?> {
    return HttpRequestManger
        .apiService()
        .queryMyCenterCardConfigListV2()
}
