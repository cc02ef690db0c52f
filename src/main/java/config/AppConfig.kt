/*
 * Global switches read at runtime, plus an optional API host taken from a system property on every
 * access.
 */
package config

import okhttp3.HttpUrl

/** 应用配置开关 */
object AppConfig {
    /** 调试模式：签名用调试 appId/secret，小程序打开体验版 */
    var MODE_DEBUG = false

    /** 版本检查走按版本名查询的新接口 */
    var NEW_OPERATIONAL_CONFIGURATION = false

    /** 流量券查询标记（可用流量券列表、套餐信息的 limitUseSingle） */
    var QUERY_COUPON_DATA_FLAG = false

    /** 首页查询是否有可用的流量开通券 */
    var HOME_QUERY_DATA_COUPON = false

    /** 设置 api.host（系统属性，如 http://127.0.0.1:8080）时，接口只连这一台服务 */
    private val apiHost get() = System.getProperty("api.host")?.let { HttpUrl.parse(it) }

    /**
     * Uses the URL's port, which OkHttp fills with the scheme's default, so an http value without
     * a port yields host:80.
     */
    val API_HOST: String? get() = apiHost?.let { "${it.host()}:${it.port()}" }

    val API_SCHEME: String get() = apiHost?.scheme() ?: "https"

    /** 卡余额页充值前先向服务端校验 */
    var RECHARGE_NEED_CHECK = true
}
