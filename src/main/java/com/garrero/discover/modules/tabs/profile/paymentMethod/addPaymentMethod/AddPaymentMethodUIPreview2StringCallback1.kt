/*
 * A single shared one-String function object that ignores its argument entirely.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod

internal object AddPaymentMethodUIPreview2StringCallback1 : (String) -> Unit {
	override fun invoke(string: String) = Unit
}
