/*
 * Plain mutable flags, both false until something sets them.
 */
package device

/** 设备卡激活状态：能否订购下期套餐、是否已激活（首页读取设备信息时写入） */
object DeviceActivation {
    var nextOrderable = false
    var activated = false

    fun canOrderNext() = nextOrderable

    fun isActivated() = activated
}
