/*
 * Logs at Timber error level when looking up a menu item by cart item id fails.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

internal object CartItemClientIdLookupErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e("Unable to retrieve menu item by cart item id: $e")
    }
}
