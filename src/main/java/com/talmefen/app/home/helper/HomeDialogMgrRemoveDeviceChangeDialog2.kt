package com.talmefen.app.home.helper

import com.talmefen.app.home.bean.HomeDialogBean

object HomeDialogMgrRemoveDeviceChangeDialog2: (HomeDialogBean) -> Boolean {

    override fun invoke(it: HomeDialogBean): Boolean {
        // Returns false just for popOperateType "10003"; every other value passes the test.
        return it.popOperateType != "10003"
    }

}
