/*
 * File-private singleton callback that reports each Throwable it receives at Timber's error level.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

private object ValidateOrderErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
