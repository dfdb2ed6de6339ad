/*
 * Logs a failure to load a menu item for an order-again cart item id through Timber at error
 * level.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

private object OrderAgainCartItemErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e("Unable to retrieve menu item by order again cart item id: $throwable")
    }
}
