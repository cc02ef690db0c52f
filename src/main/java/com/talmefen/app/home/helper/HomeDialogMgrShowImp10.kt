package com.talmefen.app.home.helper

class HomeDialogMgrShowImp10(private val mgr: HomeDialogMgr):
    (String, String, String, String) -> Unit {

    override fun invoke(title: String, content: String, url: String, time: String) {
        // Passes title, content, url and time through unchanged, in order.
        mgr.getDataCouponForFree(title, content, url, time)
    }

}
