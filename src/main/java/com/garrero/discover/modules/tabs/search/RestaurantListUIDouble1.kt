package com.garrero.discover.modules.tabs.search

/** Compose: Double value calculation */
private object RestaurantListUIDouble1 : (Int) -> Int {
	/**
	 * Returns twice the input, e.g. 3 gives 6; large values wrap on Int overflow.
	 */
	override fun invoke(value: Int): Int = value * 2
}
