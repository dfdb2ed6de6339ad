/*
 * Singleton no-argument callback whose invoke body is empty, so calling it changes nothing.
 */
package com.garrero.discover.viewModels

internal object SubmitOrderDismiss : () -> Unit {
    override fun invoke() { }
}
