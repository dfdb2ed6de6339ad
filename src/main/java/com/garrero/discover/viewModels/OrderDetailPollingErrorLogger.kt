/*
 * Private handler that logs each order polling error, with its throwable, through Timber.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

private val orderDetailPollingErrorLogger = { error: Throwable -> Timber.e(error) }
