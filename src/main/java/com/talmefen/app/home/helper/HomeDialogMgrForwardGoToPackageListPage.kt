/*
 * Wraps a navigation callback as a function object that calls it unchanged.
 */
package com.talmefen.app.home.helper

class HomeDialogMgrForwardGoToPackageListPage(
    private val goToPackageListPage: ()->Unit
): () -> Unit {

    override fun invoke() {
        // Only forwards; any navigation happens inside the supplied callback.
        goToPackageListPage()
    }

}
