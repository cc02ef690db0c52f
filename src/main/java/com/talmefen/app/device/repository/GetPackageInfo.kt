/*
 * Fetches device package information from a caller-built request body, and the wrapped bean may be
 * null.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.promotion.bean.PackageInfoBean
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

/**
 * 获取设备套餐信息
 */
suspend fun getPackageInfo(
    body: RequestBody
): BaseResponse<PackageInfoBean?> {
    // The result data is typed as nullable, so Kotlin makes callers null-check it.
    return HttpRequestManger.apiService().packageInfo(body)
}
