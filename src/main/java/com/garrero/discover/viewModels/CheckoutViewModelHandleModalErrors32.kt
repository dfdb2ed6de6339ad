/*
 * A single shared no-argument callback whose invoke returns immediately and does nothing.
 */
package com.garrero.discover.viewModels

internal object CheckoutViewModelHandleModalErrors32 : Function0<Unit> {
    override fun invoke() { }
}
