/*
 * Suspending, argument-free wrapper that returns the API service's areaList result directly.
 */
package com.talmefen.app.shopping.source

import com.talmefen.app.data.repository.request.HttpRequestManger

suspend fun getAreaList() = HttpRequestManger.apiService().areaList()
