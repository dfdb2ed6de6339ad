/*
 * Logs any throwable it receives through Timber at error level, with no extra message.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

private object UpdateCartErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
