package com.garrero.discover.modules.tabs.search

/** Compose: Double value calculation */
private object RestaurantListUIDouble2 : (Int) -> Int {
	/**
	 * Same doubling: 21 becomes 42, and values past Int range wrap.
	 */
	override fun invoke(value: Int): Int = value * 2
}
