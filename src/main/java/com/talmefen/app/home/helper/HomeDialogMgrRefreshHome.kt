/*
 * Stateless callback that asks the home page to reload by posting on the shared event bus.
 */
package com.talmefen.app.home.helper

import bus.EventBus

object HomeDialogMgrRefreshHome: ()->Unit {

    override fun invoke() {
        // Posts "refresh" on the "home" channel for its listeners to act on.
        // Sends the same "refresh" value on the "home" channel when this runs.
        EventBus.get().channel("home").setValue("refresh")
    }
}
