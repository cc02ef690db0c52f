/*
 * Keeps a single key/value entry with its write time and returns it instead of rerunning a request
 * while the key matches and the entry is younger than cacheTime milliseconds. getPureValue handles
 * plain results and getValue handles ApiResult. Both check the cache first, then run the block and
 * store only non-null data. A call with a different key replaces the stored entry.
 */
package com.talmefen.app.base.network.cache

import app.mvvm.result.ApiResult

/**
 *带有Key去匹配缓存的实现
 */
open class NetCacheWithKey<K, T>(val cacheTime: Long = 500) {

    private var cachedKey: K? = null
    private var cachedValue: T? = null
    private var writeTime: Long = 0

    private fun getCachedValue(apiKey: K): T? {

        val key = cachedKey
        val value = cachedValue

        //如果缓存未过期，则直接读取使用
        if (apiKey == key && value != null && System.currentTimeMillis() - writeTime < cacheTime) {
            return value
        }

        return null
    }

    /**
     * 如果缓存存在，则直接返回缓存内容，否则，执行block内容后，重写值后返回
     */
    suspend fun getPureValue(apiKey: K, block: suspend () -> T?): T? {

        val value = getCachedValue(apiKey)

        if (value != null) return value

        val result = block.invoke()

        // Null results are not stored, so the next call runs the block again.
        if (result != null) {
            put(apiKey, result)
        }

        return result
    }

    /**
     * 如果缓存存在，则直接返回缓存内容，否则，执行block内容后，重写值后返回
     */
    suspend fun getValue(
        apiKey: K,
        block: suspend () -> ApiResult<T?>
    ): ApiResult<T?> {

        val value = getCachedValue(apiKey)

        if (value != null) return ApiResult.Success(value)

        val result = block.invoke()

        // Non-Success results are returned without being cached.
        if (result is ApiResult.Success) {
            //请求成功，先保存数据在返回
            val successData = result.data
            if (successData != null) {
                put(apiKey, successData)
            }
        }

        return result
    }

    fun put(apiKey: K, apiData: T) {
        // Resets the entry's age. put can also be called directly to seed the cache.
        writeTime = System.currentTimeMillis()
        this.cachedKey = apiKey
        this.cachedValue = apiData
    }
}
