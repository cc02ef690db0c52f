/*
 * Four-argument callback that passes a string, a device change reason, a shopping address and a
 * second string unchanged, in that order, to the fragment's commitDeviceChangeInfo.
 */
package com.talmefen.app.home

import com.talmefen.app.device.bean.DeviceChangeReasonBean
import com.talmefen.app.shopping.bean.ShoppingAddressBean
import kotlin.jvm.functions.Function4

internal class CommitDeviceChangeRef(private val receiver: BaseHomeFragment) :
    Function4<String, DeviceChangeReasonBean, ShoppingAddressBean, String, Unit> {
    override fun invoke(
        p1: String,
        p2: DeviceChangeReasonBean,
        p3: ShoppingAddressBean,
        p4: String
    ) {
        receiver.commitDeviceChangeInfo(p1, p2, p3, p4)
    }
}
