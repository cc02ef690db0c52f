package com.talmefen.app.home.helper

import bus.EventBus

object HomeDialogMgrShowImp8: ()->Unit {

    override fun invoke() {
        // Sends the same "refresh" value on the "home" channel when this runs.
        EventBus.get().channel("home").setValue("refresh")
    }

}
