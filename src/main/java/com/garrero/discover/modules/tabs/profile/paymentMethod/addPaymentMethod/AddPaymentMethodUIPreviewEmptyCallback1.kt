package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod

/**
 * A single shared no-argument function object whose call does nothing.
 */
internal object AddPaymentMethodUIPreviewEmptyCallback1 : () -> Unit {
	override fun invoke() = Unit
}
