package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable
import com.garrero.library.ui.components.shimmer.CNShimmerType

/**
 * An item presented inside a CNLazyList.
 * Implementing the ProvideComposable method gives client code a
 * composable scope to interact with.
 */
abstract class BoundedListItem {

    /**
     * Every subclass must supply this key; CNCarouselModel uses its title, so the key is only as
     * unique as the titles are.
     */
    abstract val key: String

    /**
     * When true, a CNShimmer should be placed over this list item
     */
    var showShimmer = false

    /**
     * The ShimmerType that should be used when presenting this list item.
     * Defaults to CNShimmerType.Light
     */
    open var shimmerType = CNShimmerType.Light

    /**
     * Receives the item's position in the list; an implementation may ignore it, as
     * CNCarouselModel does.
     */
    @Composable
    abstract fun ProvideComposable(listIndex: Int)

}
