/*
 * Singleton no-op callback: it takes no arguments and does nothing.
 */
package com.garrero.discover.modules.checkout

object CheckoutPreviewLambda2 : () -> Unit {
    override fun invoke() = Unit
}
