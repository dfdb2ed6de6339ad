/*
 * A singleton `Function0<Unit>` that returns immediately each time it is called.
 */
package com.garrero.discover.viewModels

internal object CheckoutViewModelOnAlertModalDismiss1 : Function0<Unit> {
    override fun invoke() { }
}
