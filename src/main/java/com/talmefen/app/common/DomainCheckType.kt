/*
 * Line-check outcomes. tips holds the user-facing message, which is empty for a usable domain.
 */
package com.talmefen.app.common

/** 线路检测结果与提示 */
enum class DomainCheckType(val tips: String) {
    NET_USABLE_DOMAIN(""),
    NET_UN_CONNECTION("网络未连接，请检查网络设置"),
    NET_UN_REACHABLE("网络不可用，请检查网络设置"),
    NET_UN_USABLE_DOMAIN("服务暂时无法访问，请稍后再试")
}
