package com.talmefen.app.home.helper

// Default navigation callback: does nothing.
object HomeDialogMgrDefaultGoToPackageListPage : ()->Unit {

    /**
     * Left empty so callers can always invoke it without a null check.
     */
    override fun invoke() {
    }

}
