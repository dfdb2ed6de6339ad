package com.garrero.discover.modules.tabs.search

/** Compose: Double value calculation */
private object TopCuisineDouble : (Int) -> Int {
	/**
	 * Doubles the value, e.g. 4 becomes 8; Int overflow wraps.
	 */
	override fun invoke(value: Int): Int = value * 2
}
