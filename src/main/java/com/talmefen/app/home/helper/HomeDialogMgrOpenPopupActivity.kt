/*
 * Opens the page a popup image points to, leaving the choice of screen to ActivityRouter, based on
 * the popup's place and card activity id.
 */
package com.talmefen.app.home.helper

import app.route.ActivityRouter
import com.talmefen.app.home.bean.HomeDialogBean

class HomeDialogMgrOpenPopupActivity(
    private val bean: HomeDialogBean,
    private val mgr: HomeDialogMgr): ()->Unit {

    override fun invoke() {
        // Routes by the bean's popup place and card activity id, using mgr.activity() as context.
        ActivityRouter.openActivity(
            mgr.activity(),
            bean.activityPopupImagesPlace,
            bean.cardActivityId
        )
    }

}
