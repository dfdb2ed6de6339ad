/*
 * Singleton error callback that logs each received Throwable at error level through Timber.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

object CheckoutViewModelHandleModalErrorsLogger28: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
