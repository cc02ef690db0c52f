/*
 * A no-argument function object that returns a new PromotionFourAdapter, built with its default
 * constructor, on each call.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.promotion.adapter.PromotionFourAdapter
import kotlin.jvm.functions.Function0

private object PromotionFourAdapterFactory : Function0<PromotionFourAdapter> {
    override fun invoke(): PromotionFourAdapter = PromotionFourAdapter()
}
