/*
 * Public handler that passes every thrown error straight to Timber at error level.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

val orderAdjustmentsErrorLogger: (Throwable) -> Unit = { error: Throwable ->
    Timber.e(error)
}
