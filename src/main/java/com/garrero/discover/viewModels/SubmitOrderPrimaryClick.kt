/*
 * Shared singleton no-argument function object; its invoke does nothing and holds no state.
 */
package com.garrero.discover.viewModels

internal object SubmitOrderPrimaryClick : () -> Unit {
    override fun invoke() {}
}
