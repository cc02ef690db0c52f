/*
 * Opens the operator web page named by the popup bean and records on the manager that it was
 * opened; with no URL it shows a tip dialog and changes nothing.
 */
package com.talmefen.app.home.helper

import android.text.TextUtils
import com.talmefen.app.R
import com.talmefen.app.base.ext.ActivityExtKt
import com.talmefen.app.home.bean.HomeDialogBean
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.widget.TipDialog

class HomeDialogMgrOpenOperatorsPage(
    private val bean: HomeDialogBean,
    private val mgr: HomeDialogMgr
):()->Unit {

    override fun invoke() {
        // A null or empty URL shows a tip dialog instead of opening a blank web page.
        if (TextUtils.isEmpty(bean.operatorsUrl)) {
            TipDialog(
                mgr.activity(),
                ColorUtils.getString(R.string.app_main_url_empty_tip)
            ).show()
            return
        }
        // The opened flag is set only when a URL exists, before the web view starts.
        mgr.setOperatorsPageOpened(true)
        // The check above guarantees operatorsUrl is non-empty here.
        ActivityExtKt.openWebView(mgr.activity(), bean.operatorsUrl)
    }

}
