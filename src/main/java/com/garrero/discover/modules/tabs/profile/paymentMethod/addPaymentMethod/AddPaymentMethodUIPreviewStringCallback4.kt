/*
 * Accepts any String, ignores it, and returns Unit; one shared instance.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod

internal object AddPaymentMethodUIPreviewStringCallback4 : (String) -> Unit {
	override fun invoke(string: String) = Unit
}
