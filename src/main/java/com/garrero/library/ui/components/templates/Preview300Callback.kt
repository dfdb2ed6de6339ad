/*
 * A no-argument callback that does nothing and returns Unit.
 */
package com.garrero.library.ui.components.templates

internal object Preview300Callback : () -> Unit {
    override fun invoke() = Unit
}
