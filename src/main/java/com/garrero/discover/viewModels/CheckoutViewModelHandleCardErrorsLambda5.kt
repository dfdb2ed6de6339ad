/*
 * Singleton no-argument callback; invoking it does nothing and returns Unit.
 */
package com.garrero.discover.viewModels

object CheckoutViewModelHandleCardErrorsLambda5: () -> Unit {
    override fun invoke() {

    }
}
