package com.talmefen.app.personal.source

import com.talmefen.app.base.network.cache.NetCacheWithKey

/** 接口结果的短时缓存 */
object CacheManager {
    /** iccid -> 是否有可用的流量开通券 */
    val netCache = NetCacheWithKey<String, Boolean>()
}
