/*
 * A singleton callback that logs any Throwable it receives through `Timber.e` at error level.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

internal object CheckoutViewModelHandleUnknownOrderStatus2 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
