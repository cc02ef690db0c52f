package com.talmefen.app.home.helper

import com.talmefen.app.home.bean.HomeDialogBean

object HomeDialogMgrRemoveDeviceChangeDialog3: (HomeDialogBean) -> Boolean {

    override fun invoke(it: HomeDialogBean): Boolean {
        // Only the exact string "10003" yields false; all other types yield true.
        return it.popOperateType != "10003"
    }

}
