/*
 * Singleton no-argument callback; calling it has no effect and returns Unit.
 */
package com.garrero.discover.modules.checkout

object CheckoutPreview10: Function0<Unit> {
    override fun invoke() {
    }
}
