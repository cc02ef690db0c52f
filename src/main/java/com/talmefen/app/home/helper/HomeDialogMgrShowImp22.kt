package com.talmefen.app.home.helper

class HomeDialogMgrShowImp22(private val mgr: HomeDialogMgr): (String, String, String, String) -> Unit{

    override fun invoke(title: String, content: String, url: String, time: String) {
        // Passes title, content, url and time unchanged to getDataCouponForFree.
        mgr.getDataCouponForFree(title, content, url, time)
    }

}
