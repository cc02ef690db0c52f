/*
 * Holds one pending AccessInfo and, when selectPendingTab runs, turns its host and path into a
 * home tab index posted on the LiveDataBus "index" channel. Without an earlier setPendingAccess,
 * selection does nothing.
 */
package app.nav

import access.AccessInfo
import bus.LiveDataBus

/**
 * 首页的 Tab 选择器.
 *
 * 根据暂存访问信息的域名与路径，发送对应的首页 tab 索引。
 */
object HomeTabRouter {

    private var pendingAccess: AccessInfo? = null

    /**
     * 消费暂存的 [AccessInfo] 并选中对应 tab，之后清空暂存.
     */
    fun selectPendingTab() {
        pendingAccess?.let { info ->
            when (info.host) {
                "deeplink.example" -> {
                    val path = info.path
                    // For this host, matching is by substring and "home" is checked before "kf";
                    // e.g. path "/home/kf" selects tab 0.
                    when {
                        path.contains("home") -> {
                            LiveDataBus.getInstance().with("index", Int::class.java).value = 0
                        }
                        path.contains("kf") -> {
                            LiveDataBus.getInstance().with("index", Int::class.java).value = 2
                        }
                    }
                }
                else -> {
                    // Other hosts need an exact path: "/home" gives 0, "/kf" gives 2, and "/home/"
                    // matches nothing.
                    when (info.path) {
                        HOME_PATH -> LiveDataBus.getInstance().with("index", Int::class.java).value = 0
                        KF_PATH -> LiveDataBus.getInstance().with("index", Int::class.java).value = 2
                    }
                }
            }
        }
        // The pending value is cleared even when no tab matched, so it is consumed at most once.
        pendingAccess = null
    }

    fun setPendingAccess(accessBean: AccessInfo) {
        pendingAccess = accessBean
    }

    /** 首页路由路径. */
    private const val HOME_PATH = "/home"

    /** kf 路由路径. */
    private const val KF_PATH = "/kf"
}
