/*
 * Maps an integer to twice its value, so 3 becomes 6.
 */
package com.garrero.discover.modules.tabs.search

class CarouselIndexDoubler : (Int) -> Int {
    override fun invoke(s: Int): Int = s * 2
}
