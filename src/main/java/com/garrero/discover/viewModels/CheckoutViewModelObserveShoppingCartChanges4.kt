/*
 * A shared `Function1<Throwable, Unit>` that records the received throwable with `Timber.e`.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

internal object CheckoutViewModelObserveShoppingCartChanges4 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
