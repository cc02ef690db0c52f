/*
 * Response beans for the empty-device power-on and pre-write card flows.
 */
package com.talmefen.app.card.bean

/** 空设备开机页的配置：tip 为页面提示文字 */
data class EmptyDeviceInfoConfigBean(val tip: String? = null)

/** 预写卡状态 */
data class PreWriteCardBean(val preWriteFlag: Boolean? = null) {
    /**
     * A null flag counts as false.
     */
    fun preWrite() = preWriteFlag == true
}
