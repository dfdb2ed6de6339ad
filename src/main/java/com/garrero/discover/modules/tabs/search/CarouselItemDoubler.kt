/*
 * Doubles an integer when invoked as a function, so 7 yields 14.
 */
package com.garrero.discover.modules.tabs.search

class CarouselItemDoubler : (Int) -> Int {
    override fun invoke(s: Int): Int = s * 2
}
