package com.garrero.discover.viewModels

import timber.log.Timber

/**
 * Implements (Throwable) -> Unit so an instance can be handed straight to an error callback.
 */
class ReorderFlowErrorHandler(
    private val orderDetailViewModel: OrderDetailViewModel,
): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
        // Reset the UI state and tell the screen the reorder failed
        orderDetailViewModel.uiState = 1
        orderDetailViewModel.uiEvent.value = OrderDetailViewModel.OrderDetailVMData(
            flag = 9
        )
    }
}
