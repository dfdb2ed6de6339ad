/*
 * Runs the view model's search again when it is invoked.
 */
package com.garrero.discover.modules.tabs.search

/** Compose: Run the Search */
private class RestaurantListRetryClick(
	private val fragment: SearchFragment
) : () -> Unit {
	override fun invoke() = fragment.viewModel.search()
}
