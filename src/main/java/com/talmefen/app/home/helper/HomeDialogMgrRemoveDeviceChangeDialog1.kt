package com.talmefen.app.home.helper

import com.talmefen.app.home.bean.HomeDialogBean

object HomeDialogMgrRemoveDeviceChangeDialog1: (HomeDialogBean) -> Boolean {

    override fun invoke(it: HomeDialogBean): Boolean {
        // False only when popOperateType equals "10003" exactly; the match is case-sensitive.
        return it.popOperateType != "10003"
    }

}
