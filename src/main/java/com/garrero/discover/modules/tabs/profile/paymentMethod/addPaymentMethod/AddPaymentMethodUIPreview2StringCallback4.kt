/*
 * Accepts any String, ignores it, and returns Unit; one shared instance.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod

internal object AddPaymentMethodUIPreview2StringCallback4 : (String) -> Unit {
	override fun invoke(string: String) = Unit
}
