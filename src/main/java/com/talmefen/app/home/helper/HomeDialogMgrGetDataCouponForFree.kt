/*
 * Adapts HomeDialogMgr.getDataCouponForFree to a four-string function type, so it can be handed
 * around as a plain callback.
 */
package com.talmefen.app.home.helper

class HomeDialogMgrGetDataCouponForFree(private val mgr: HomeDialogMgr):
    (String, String, String, String) -> Unit {

    override fun invoke(title: String, content: String, url: String, time: String) {
        // Passes title, content, url and time through unchanged, in order.
        // Passes title, content, url and time unchanged to getDataCouponForFree.
        mgr.getDataCouponForFree(title, content, url, time)
    }

}
