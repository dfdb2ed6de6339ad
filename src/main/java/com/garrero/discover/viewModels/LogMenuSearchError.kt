/*
 * Logs a throwable's text at error level through Timber, without its stack trace.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

object LogMenuSearchError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("Menu search error: $it")
    }
}
