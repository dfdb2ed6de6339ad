/*
 * Object implementing `() -> Unit`; its empty invoke can be called repeatedly with no effect.
 */
package com.garrero.discover.viewModels

object CheckoutViewModelHandleCardErrorsLambda4: () -> Unit {
    override fun invoke() {

    }
}
