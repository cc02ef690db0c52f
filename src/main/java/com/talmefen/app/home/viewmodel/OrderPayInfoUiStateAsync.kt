/*
 * Delegates the pay-info query to the view model's order repository, passing all four arguments
 * unchanged and in order.
 */
package com.talmefen.app.home.viewmodel

private suspend fun PaymentFragmentViewModel.orderPayInfoUiStateAsync(
    agentPackageId: String,
    effectType: String,
    iccid: String,
    packageId: String
) = orderRepository.queryOrderPayInfo(agentPackageId, effectType, iccid, packageId)
