/*
 * Private handler that logs one fixed message when fetching a restaurant for ads checking fails.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

private val adsCheckErrorLogger = { error: Throwable ->
    Timber.e("Failed to fetch restaurant for Ads checking")
}
