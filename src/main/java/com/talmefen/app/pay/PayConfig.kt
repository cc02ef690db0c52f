/*
 * Fetches the pay ways for a source and pre-checks the first one.
 */
package com.talmefen.app.pay

import app.mvvm.result.ApiResult
import com.milarix.basemvvm.base.repository.BaseRepository
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.pay.bean.PayWay

/** 服务端配置的支付方式（source "2"：套餐订单）；第一项默认选中，请求失败时为空 */
object PayConfig : BaseRepository() {
    suspend fun getPayWays(source: String): List<PayWay> {
        val result = executeRequest { HttpRequestManger.apiService().getPayWays(source) }
        // Any non-Success result gives an empty list, as does null data; firstOrNull then checks
        // nothing.
        val ways = (result as? ApiResult.Success)?.data.orEmpty()
        ways.firstOrNull()?.checked = true
        return ways
    }
}
