/*
 * Predicate over HomeDialogBean that filters popups by popOperateType; as an object it holds no
 * state, so one shared instance serves every caller.
 */
package com.talmefen.app.home.helper

import com.talmefen.app.home.bean.HomeDialogBean

object HomeDialogMgrNotDeviceChange: (HomeDialogBean) -> Boolean {

    override fun invoke(it: HomeDialogBean): Boolean {
        // False only when popOperateType equals "10003" exactly; the match is case-sensitive.
        // Returns false just for popOperateType "10003"; every other value passes the test.
        // Only the exact string "10003" yields false; all other types yield true.
        // Rejects beans whose popOperateType is exactly "10003"; others return true.
        return it.popOperateType != "10003"
    }

}
