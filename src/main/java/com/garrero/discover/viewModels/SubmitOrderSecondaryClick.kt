/*
 * Stateless singleton usable wherever a () -> Unit is expected; invoking it has no effect.
 */
package com.garrero.discover.viewModels

internal object SubmitOrderSecondaryClick : () -> Unit {
    override fun invoke() {}
}
