/*
 * Singleton callback, visible only within this file, that logs every Throwable passed to it
 * through Timber.e.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

private object RetrieveCartAndRestaurantErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
