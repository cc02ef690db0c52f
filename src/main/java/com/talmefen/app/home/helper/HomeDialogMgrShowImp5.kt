package com.talmefen.app.home.helper

import bus.EventBus

object HomeDialogMgrShowImp5: ()->Unit {

    override fun invoke() {
        // Posts "refresh" on the "home" channel for its listeners to act on.
        EventBus.get().channel("home").setValue("refresh")
    }
}
