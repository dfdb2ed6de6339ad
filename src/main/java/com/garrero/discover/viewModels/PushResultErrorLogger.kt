/*
 * Private handler that logs a push result error as text within a single message.
 */
package com.garrero.discover.viewModels

import timber.log.Timber

private val pushResultErrorLogger: (Throwable) -> Unit = { error ->
    Timber.e("Push notification result error: $error")
}
