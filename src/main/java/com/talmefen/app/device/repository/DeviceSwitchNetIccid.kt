/*
 * Asks the server to switch a device, named by SN, over to the card with the given ICCID.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse

/**
 * 切换网络卡
 * @param sn        SN号
 * @param iccid     卡ICCID
 */
suspend fun deviceSwitchNetIccid(
    sn: String,
    iccid: String
): BaseResponse<Any> {
    // The arguments go to the service in this order, SN first, then ICCID.
    return HttpRequestManger.apiService().switchNetIccid(sn, iccid)
}
