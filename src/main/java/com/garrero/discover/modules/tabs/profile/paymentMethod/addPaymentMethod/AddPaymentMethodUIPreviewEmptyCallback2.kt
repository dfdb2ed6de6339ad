/*
 * A single shared no-argument function object; invoking it has no effect.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod

internal object AddPaymentMethodUIPreviewEmptyCallback2 : () -> Unit {
	override fun invoke() = Unit
}
