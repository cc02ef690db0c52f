/*
 * Suspending, argument-free wrapper that returns the API service's shoppingAddressList result
 * directly.
 */
package com.talmefen.app.shopping.source

import com.talmefen.app.data.repository.request.HttpRequestManger

suspend fun getShoppingAddressList() =
    HttpRequestManger.apiService().shoppingAddressList()
