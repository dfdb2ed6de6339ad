/*
 * A shared no-argument callback whose invoke completes immediately without doing anything.
 */
package com.garrero.discover.viewModels

internal object CheckoutViewModelPlaceOrderForGuestUser1Lambda4 : Function0<Unit> {
    override fun invoke() { }
}
