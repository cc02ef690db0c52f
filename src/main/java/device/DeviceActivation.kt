package device

/** 设备卡激活状态：能否订购下期套餐（首页读取设备信息时写入） */
object DeviceActivation {
    var nextOrderable = false

    fun canOrderNext() = nextOrderable
}
