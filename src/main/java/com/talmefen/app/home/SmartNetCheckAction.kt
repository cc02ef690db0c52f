package com.talmefen.app.home

import com.talmefen.app.utils.ToastUtils
import device.DeviceActivation
import kotlin.jvm.functions.Function0

internal class SmartNetCheckAction(private val fragment: BaseHomeFragment) : Function0<Unit> {
    /**
     * Shows a toast and stops when the device is not activated. Otherwise it opens smart network
     * switching.
     */
    override fun invoke() {
        if (!DeviceActivation.isActivated()) {
            ToastUtils.showToast("设备未激活，不能进行智能切网")
            return
        }
        fragment.openSmartNetSwitch()
    }
}
