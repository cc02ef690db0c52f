/*
 * Suspending wrapper that forwards productCode to the API service's areaListByCode and returns its
 * result.
 */
package com.talmefen.app.shopping.source

import com.talmefen.app.data.repository.request.HttpRequestManger

suspend fun getAreaByProductCode(productCode: String) =
    HttpRequestManger.apiService().areaListByCode(productCode)
