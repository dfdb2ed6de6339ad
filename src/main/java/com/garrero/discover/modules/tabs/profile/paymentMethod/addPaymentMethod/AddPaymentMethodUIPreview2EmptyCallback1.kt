/*
 * A single shared no-argument function object whose call does nothing.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod

internal object AddPaymentMethodUIPreview2EmptyCallback1 : () -> Unit {
	override fun invoke() = Unit
}
