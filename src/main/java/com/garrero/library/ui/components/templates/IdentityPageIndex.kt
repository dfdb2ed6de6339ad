/*
 * Maps a page index to itself unchanged, so 4 gives 4.
 */
package com.garrero.library.ui.components.templates

internal object IdentityPageIndex : (Int) -> Int {
    override fun invoke(index: Int) = index
}
