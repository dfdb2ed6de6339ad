/*
 * Logs any throwable passed in at error level through Timber.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

object LogBannerCarouselError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it)
    }
}
