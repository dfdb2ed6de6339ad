package com.garrero.library.ui.components.list

import com.garrero.library.ui.components.shimmer.CNShimmerType

/**
 * An item used inside the CNLazyList component.
 */
abstract class CNLazyListItem {

	/**
	 * When true, a CNShimmer should be placed over this list item
	 */
	var showShimmer = false

	/**
	 * The ShimmerType that should be used when presenting this list item.
	 * Defaults to CNShimmerType.Light
	 */
	open var shimmerType = CNShimmerType.Light

}
