/*
 * Logs at Timber error level when building menu item details throws.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

internal object MenuItemDetailsBuildErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e("Error building menu item details: $e")
    }
}
