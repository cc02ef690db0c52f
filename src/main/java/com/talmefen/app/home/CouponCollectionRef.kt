/*
 * Callback that passes its single string argument to the fragment's
 * getDataCouponCollectionForFree.
 */
package com.talmefen.app.home

import kotlin.jvm.functions.Function1

internal class CouponCollectionRef(private val receiver: BaseHomeFragment) :
    Function1<String, Unit> {
    override fun invoke(p1: String) {
        receiver.getDataCouponCollectionForFree(p1)
    }
}
