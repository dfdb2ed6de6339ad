/*
 * A shared stateless `Function0<Unit>` that returns immediately whenever it is invoked.
 */
package com.garrero.discover.viewModels

internal object CheckoutViewModelResetLocalValues4 : Function0<Unit> {
    override fun invoke() { }
}
