/*
 * Handles the confirm choice: dismisses the activity's dialog, then asks its view model to unbind
 * the current account.
 */
package com.talmefen.app.personal.ui

import com.talmefen.app.base.network.AppData

class UnbindWechatConfirm(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        SettingActivity.dialogOf(activity).dismiss()
        activity.viewModel().unbind(AppData.Companion.instance().accountId())
    }
}
