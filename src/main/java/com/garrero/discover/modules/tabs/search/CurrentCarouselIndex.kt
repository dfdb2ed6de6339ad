/*
 * Returns the index of the item the snapper considers current, or null when there is none.
 */
package com.garrero.discover.modules.tabs.search

import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo

@OptIn(ExperimentalSnapperApi::class)
class CurrentCarouselIndex(private val layoutInfo: LazyListSnapperLayoutInfo) : () -> Int? {
    override fun invoke(): Int? = layoutInfo.currentItem?.index
}
