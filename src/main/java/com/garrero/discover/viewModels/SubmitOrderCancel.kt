/*
 * Stateless singleton no-argument callback; invoking it has no effect and returns Unit.
 */
package com.garrero.discover.viewModels

internal object SubmitOrderCancel : () -> Unit {
    override fun invoke() { }
}
