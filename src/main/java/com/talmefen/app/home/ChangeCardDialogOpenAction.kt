/*
 * Works the same way as the close action, except that it makes the change-card dialog cancelable
 * after dismissing it.
 */
package com.talmefen.app.home

import kotlin.jvm.functions.Function0

internal class ChangeCardDialogOpenAction(private val fragment: BaseHomeFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.changeCardDialog.dismiss()
        fragment.changeCardDialog.isCancelable = true
    }
}
