package config

/** 应用配置开关 */
object AppConfig {
    /** 调试模式：签名用调试 appId/secret，小程序打开体验版 */
    var MODE_DEBUG = false

    /** 版本检查走按版本名查询的新接口 */
    var NEW_OPERATIONAL_CONFIGURATION = false
}
