/*
 * Singleton callback that builds and returns a new MasterSlaveCardSignalAdapter on each call, so
 * no adapter instance is shared between calls.
 */
package com.talmefen.app.home

import com.talmefen.app.home.adapter.MasterSlaveCardSignalAdapter
import kotlin.jvm.functions.Function0

internal object MasterSlaveCardSignalAdapterFactory : Function0<MasterSlaveCardSignalAdapter> {
    override fun invoke(): MasterSlaveCardSignalAdapter {
        return MasterSlaveCardSignalAdapter()
    }
}
