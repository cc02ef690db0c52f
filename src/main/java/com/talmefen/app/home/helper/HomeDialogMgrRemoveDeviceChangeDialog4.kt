package com.talmefen.app.home.helper

import com.talmefen.app.home.bean.HomeDialogBean

object HomeDialogMgrRemoveDeviceChangeDialog4: (HomeDialogBean) -> Boolean {

    override fun invoke(it: HomeDialogBean): Boolean {
       // Rejects beans whose popOperateType is exactly "10003"; others return true.
       return it.popOperateType != "10003"
    }

}
