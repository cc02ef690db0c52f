/*
 * Callback that opens DeviceSecondAuthPage from the fragment's host activity for the ICCID list it
 * was given at construction.
 */
package com.talmefen.app.home

import com.talmefen.app.authentication.ui.DeviceSecondAuthPage
import kotlin.jvm.functions.Function0

internal class StartSecondAuthAction(
    private val fragment: BaseHomeFragment,
    private val iccids: List<String>
) : Function0<Unit> {
    override fun invoke() {
        // Each call copies the list into a new ArrayList, so the page never gets the stored list
        // itself.
        DeviceSecondAuthPage.start(fragment.hostActivity, ArrayList(iccids))
    }
}
