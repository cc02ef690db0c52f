/*
 * Keeps a single process-wide switched flag written through setIsSwitch.
 */
package com.talmefen.app.home.helper

/** 首页状态：换绑手机号等切换账号之后置为 true */
object HomeHelper {
    private var switched = false

    fun setIsSwitch(switch: Boolean) {
        switched = switch
    }
}
