/*
 * Suspending, argument-free wrapper that returns the API service's shoppingSales result directly.
 */
package com.talmefen.app.shopping.source

import com.talmefen.app.data.repository.request.HttpRequestManger

suspend fun getShoppingSales() =
    HttpRequestManger.apiService().shoppingSales()
