/*
 * Zero-argument callback that opens the order-package flow from the host activity and passes the
 * fragment's card-authentication state.
 */
package com.talmefen.app.home

import com.talmefen.app.home.helper.OrderPackageHelper
import kotlin.jvm.functions.Function0

internal class SmartNetOrderPackageAction(private val fragment: BaseHomeFragment) : Function0<Unit> {
    override fun invoke() {
        OrderPackageHelper.openOrderPackage(fragment.hostActivity, fragment.isCardAuthenticated())
    }
}
