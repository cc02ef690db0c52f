package com.talmefen.app.home.helper

class HomeDialogMgrShowImp11(private val mgr: HomeDialogMgr): (String, String, String, String) -> Unit{

    override fun invoke(title: String, content: String, url: String, time: String) {
        // Forwards all four strings, order preserved, to the buy-data listener setter.
        mgr.setBuyDataListener(title, content, url, time)
    }

}
