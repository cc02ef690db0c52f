/*
 * A no-argument function object that returns a new CouponItemAdapter, built with its default
 * constructor, on each call.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.promotion.adapter.CouponItemAdapter
import kotlin.jvm.functions.Function0

private object CouponItemAdapterFactory : Function0<CouponItemAdapter> {
    override fun invoke(): CouponItemAdapter = CouponItemAdapter()
}
