/*
 * A stateless shared no-argument callback whose invoke does nothing at all.
 */
package com.garrero.discover.viewModels

internal object CheckoutViewModelOnAlertModalCancel1 : Function0<Unit> {
    override fun invoke() { }
}
