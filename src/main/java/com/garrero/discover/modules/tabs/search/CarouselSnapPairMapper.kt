/*
 * Combines an index and a scrolling flag into a Pair, unchanged.
 */
package com.garrero.discover.modules.tabs.search

class CarouselSnapPairMapper : (Int, Boolean) -> Pair<Int, Boolean> {
    override fun invoke(index: Int, isScrolling: Boolean): Pair<Int, Boolean> = index to isScrolling
}
