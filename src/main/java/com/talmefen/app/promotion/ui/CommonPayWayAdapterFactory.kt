/*
 * A no-argument function object that builds a new CommonPayWayAdapter over an empty list on each
 * call.
 */
package com.talmefen.app.promotion.ui

import com.talmefen.app.home.adapter.CommonPayWayAdapter
import kotlin.jvm.functions.Function0

private object CommonPayWayAdapterFactory : Function0<CommonPayWayAdapter> {
    override fun invoke(): CommonPayWayAdapter = CommonPayWayAdapter(arrayListOf())
}
