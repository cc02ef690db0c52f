/*
 * Adapts HomeDialogMgr.setBuyDataListener to a four-string function type so it can be passed where
 * a plain callback is expected.
 */
package com.talmefen.app.home.helper

class HomeDialogMgrSetBuyDataListener(private val mgr: HomeDialogMgr): (String, String, String, String) -> Unit{

    override fun invoke(title: String, content: String, url: String, time: String) {
        // Forwards all four strings, order preserved, to the buy-data listener setter.
        // Hands the four strings to setBuyDataListener in the order received.
        mgr.setBuyDataListener(title, content, url, time)
    }

}
