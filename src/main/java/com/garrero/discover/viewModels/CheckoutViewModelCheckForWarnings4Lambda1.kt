/*
 * Singleton no-argument callback; invoking it does nothing and returns Unit.
 */
package com.garrero.discover.viewModels

object CheckoutViewModelCheckForWarnings4Lambda1: () -> Unit {
    override fun invoke() {

    }
}
