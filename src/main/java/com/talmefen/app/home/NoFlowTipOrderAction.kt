/*
 * A no-argument callable for the no-flow tip, invoked as NoFlowTipOrderAction(fragment)(). It
 * reads the fragment's activity and authentication flag at the moment of the tap.
 */
package com.talmefen.app.home

import com.talmefen.app.home.helper.OrderPackageHelper
import kotlin.jvm.functions.Function0

internal class NoFlowTipOrderAction(private val fragment: BaseHomeFragment) : Function0<Unit> {
    override fun invoke() {
        // Opens the order-package flow, passing whether the current card is authenticated.
        OrderPackageHelper.openOrderPackage(fragment.hostActivity, fragment.isCardAuthenticated())
    }
}
