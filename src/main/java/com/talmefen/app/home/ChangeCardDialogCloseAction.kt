/*
 * Callback that dismisses the fragment's change-card dialog and then makes it non-cancelable.
 */
package com.talmefen.app.home

import kotlin.jvm.functions.Function0

internal class ChangeCardDialogCloseAction(private val fragment: BaseHomeFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.changeCardDialog.dismiss()
        fragment.changeCardDialog.isCancelable = false
    }
}
