/*
 * Suspending, argument-free wrapper that returns the API service's shoppingHandlerList result
 * directly.
 */
package com.talmefen.app.shopping.source

import com.talmefen.app.data.repository.request.HttpRequestManger

suspend fun getShoppingHandlerList() =
    HttpRequestManger.apiService().shoppingHandlerList()
