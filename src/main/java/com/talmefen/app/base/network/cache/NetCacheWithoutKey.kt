/*
 * Holds the last successful non-null ApiResult data for cacheTime milliseconds, 500 by default.
 * Repeated calls inside that window get it back as Success without running the block. After expiry
 * the block runs again, and a success with data refreshes the entry.
 */
package com.talmefen.app.base.network.cache

import app.mvvm.result.ApiResult

/**
 *不带有Key匹配，只做固定时间内的重复请求缓存实现
 */
open class NetCacheWithoutKey<T>(val cacheTime: Long = 500) {

    private var cachedValue: T? = null
    private var writeTime: Long = 0

    private fun getCachedValue(): T? {

        val value = cachedValue

        //如果缓存未过期，则直接读取使用
        if (value != null && System.currentTimeMillis() - writeTime < cacheTime) {
            return value
        }

        return null
    }

    /**
     * 如果缓存存在，则直接返回缓存内容，否则，执行block内容后，重写值后返回
     */
    suspend fun getValue(
        block: suspend () -> ApiResult<T?>
    ): ApiResult<T?> {

        val value = getCachedValue()

        if (value != null) return ApiResult.Success(value)

        val result = block.invoke()

        // Failures and a Success with null data leave the previous entry untouched.
        if (result is ApiResult.Success) {
            //请求成功，先保存数据在返回
            val successData = result.data
            if (successData != null) {
                put(successData)
            }
        }

        return result
    }

    fun put(apiData: T) {
        writeTime = System.currentTimeMillis()
        this.cachedValue = apiData
    }
}
