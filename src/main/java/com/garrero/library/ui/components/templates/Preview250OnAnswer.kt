/*
 * Accepts an index and a response string, then discards both.
 */
package com.garrero.library.ui.components.templates

internal object Preview250OnAnswer : (Int, String) -> Unit {
    override fun invoke(index: Int, response: String) = Unit
}
