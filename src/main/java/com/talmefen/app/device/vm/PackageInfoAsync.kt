/*
 * Wraps a repository package-info fetch as a private suspend helper on DeviceOrderVm.
 */
package com.talmefen.app.device.vm

/**
 * All four arguments pass through unchanged, and force is always false.
 */
private suspend fun DeviceOrderVm.packageInfoAsync(
    sn: String,
    agentPackageId: String,
    packageId: String,
    effectType: String
) = repositoryOf().fetchPackageInfo(
    sn = sn,
    agentPackageId = agentPackageId,
    packageId = packageId,
    effectType = effectType,
    force = false
)
