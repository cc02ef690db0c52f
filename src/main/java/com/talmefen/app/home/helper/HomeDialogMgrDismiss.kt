/*
 * Callback that calls dismiss on what HomeDialogMgr.dialogs returns for its manager.
 */
package com.talmefen.app.home.helper

class HomeDialogMgrDismiss(private val mgr: HomeDialogMgr): ()->Unit {

    override fun invoke() {
        HomeDialogMgr.dialogs(mgr).dismiss()
    }

}
