/*
 * A singleton error callback that passes the given Throwable to `Timber.e` for logging.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

internal object CheckoutViewModelObserveUserChanges3 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
