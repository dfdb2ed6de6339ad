/*
 * Maps a page to its negation, so 2 becomes -2.
 */
package com.garrero.library.ui.components.templates

internal object NegatedPageIndex : (Int) -> Int {
    override fun invoke(page: Int) = -page
}
