/*
 * Opens ChangeFlowCardActivity for a popup, handing it the popup's newIccid under the "iccid"
 * extra, with the manager's activity as the starting context.
 */
package com.talmefen.app.home.helper

import android.os.Bundle
import com.talmefen.app.base.ext.ActivityExtKt
import com.talmefen.app.home.bean.HomeDialogBean
import com.talmefen.app.personal.ui.ChangeFlowCardActivity

class HomeDialogMgrOpenChangeFlowCard(
    private val bean: HomeDialogBean,
    private val mgr: HomeDialogMgr
):()->Unit {

    override fun invoke() {
        val extras = Bundle()
        // A null newIccid is passed as an empty string, so the "iccid" extra is always present.
        extras.putString("iccid", bean.newIccid ?: "")
        ActivityExtKt.startActivity(mgr.activity(), extras, ChangeFlowCardActivity()::class.java)
    }

}
