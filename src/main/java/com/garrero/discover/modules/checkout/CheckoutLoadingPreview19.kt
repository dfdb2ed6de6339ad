/*
 * Singleton callback accepting a Boolean value that it ignores, returning Unit without effect.
 */
package com.garrero.discover.modules.checkout

object CheckoutLoadingPreview19: Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
