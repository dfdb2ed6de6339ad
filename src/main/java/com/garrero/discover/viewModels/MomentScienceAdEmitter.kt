package com.garrero.discover.viewModels

/**
 * Emits before setting hasShownAds, so the flag stays false if the emit is cancelled or throws.
 */
private suspend fun OrderDetailViewModel.emitMomentScienceAd(orderId: String) {
    _momentScienceData.emit(OrderDetailViewModel.MomentScienceData(orderId))
    hasShownAds = true
}
