/*
 * Fetches the list of DescBean entries from the API service in a suspending call, returning the
 * response exactly as received.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.personal.bean.DescBean
import com.milarix.basemvvm.network.BaseResponse

suspend fun queryMyCenterCardConfigList(): BaseResponse<List<DescBean>?> {
    return HttpRequestManger
        .apiService()
        .queryMyCenterCardConfigList()
}
