/*
 * Gets the pay ways from PayConfig, always passing source as "2".
 */
package com.talmefen.app.device.vm

import com.talmefen.app.pay.PayConfig

private suspend fun payWaysAsync() = PayConfig.getPayWays(
    source = "2"
)
