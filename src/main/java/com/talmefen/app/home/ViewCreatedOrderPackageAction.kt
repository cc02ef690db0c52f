/*
 * Zero-argument callback that opens the order-package flow from the host activity and passes
 * whether the fragment reports the card as authenticated.
 */
package com.talmefen.app.home

import com.talmefen.app.home.helper.OrderPackageHelper
import kotlin.jvm.functions.Function0

internal class ViewCreatedOrderPackageAction(private val fragment: BaseHomeFragment) :
    Function0<Unit> {
    override fun invoke() {
        OrderPackageHelper.openOrderPackage(fragment.hostActivity, fragment.isCardAuthenticated())
    }
}
