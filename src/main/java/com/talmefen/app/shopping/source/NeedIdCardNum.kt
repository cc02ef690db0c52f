/*
 * Suspending wrapper that forwards productCode to the API service's needIdCardNum and returns its
 * result.
 */
package com.talmefen.app.shopping.source

import com.talmefen.app.data.repository.request.HttpRequestManger

suspend fun needIdCardNum(productCode: String) =
    HttpRequestManger.apiService().needIdCardNum(productCode)
