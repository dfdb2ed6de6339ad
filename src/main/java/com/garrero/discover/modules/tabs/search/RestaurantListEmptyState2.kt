/*
 * Draws the fragment's empty state so it fills all the space it is given, painted with the theme's
 * primary surface color.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.theme.CNTheme

/** Compose: Empty State */
private class RestaurantListEmptyState2(
	private val fragment: SearchFragment
) : @Composable () -> Unit {
	/**
	 * invoke is itself composable, so it can read CNTheme and call EmptyState.
	 */
	@Composable
	override fun invoke() {
		fragment.EmptyState(
			Modifier
				.fillMaxSize()
				.background(CNTheme.colors.surfacePrimary))
	}
}
