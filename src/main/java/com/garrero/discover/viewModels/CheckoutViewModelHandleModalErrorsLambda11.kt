/*
 * Stateless singleton `() -> Unit` with an empty invoke body, so calls are no-ops.
 */
package com.garrero.discover.viewModels

object CheckoutViewModelHandleModalErrorsLambda11: () -> Unit {
    override fun invoke() {

    }
}
