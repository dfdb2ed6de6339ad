/*
 * Private handler that logs each reorder validation error, with its throwable, through Timber.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

private val validateReorderErrorLogger = { error: Throwable ->
    Timber.e(error)
}
