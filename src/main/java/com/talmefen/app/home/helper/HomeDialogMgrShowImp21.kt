package com.talmefen.app.home.helper

class HomeDialogMgrShowImp21(private val mgr: HomeDialogMgr):
    (String, String, String, String) -> Unit{

    override fun invoke(title: String, content: String, url: String, time: String) {
        // Hands the four strings to setBuyDataListener in the order received.
        mgr.setBuyDataListener(title, content, url, time)
    }

}
