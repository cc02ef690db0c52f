/*
 * Zero-argument callback that calls the fragment's refreshData.
 */
package com.talmefen.app.home

import kotlin.jvm.functions.Function0

internal class RefreshDataRef(private val receiver: BaseHomeFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.refreshData()
    }
}
