/*
 * A shared no-argument callback that does nothing, usable wherever `Function0<Unit>` fits.
 */
package com.garrero.discover.viewModels

internal object CheckoutViewModelHandleOrderError2 : Function0<Unit> {
    override fun invoke() { }
}
