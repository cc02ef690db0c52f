/*
 * Only dismisses the activity's dialog; unlike the confirm action, it unbinds nothing.
 */
package com.talmefen.app.personal.ui

class UnbindWechatDismissDialog(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        SettingActivity.dialogOf(activity).dismiss()
    }
}
