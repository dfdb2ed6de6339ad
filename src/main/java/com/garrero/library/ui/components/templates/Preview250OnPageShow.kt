/*
 * Accepts a page index, ignores it, and returns Unit.
 */
package com.garrero.library.ui.components.templates

internal object Preview250OnPageShow : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
