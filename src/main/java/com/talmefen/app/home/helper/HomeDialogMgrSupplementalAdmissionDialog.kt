/*
 * Factory callback that builds a fresh SupplementalAdmissionDialog on each call, so no dialog
 * instance is reused.
 */
package com.talmefen.app.home.helper

import com.talmefen.app.home.dialog.SupplementalAdmissionDialog

object HomeDialogMgrSupplementalAdmissionDialog : () -> SupplementalAdmissionDialog{

    override fun invoke(): SupplementalAdmissionDialog {
        return SupplementalAdmissionDialog()
    }

}
