/*
 * Draws one row of the autocomplete list, chosen by index. The row is clickable and may shimmer,
 * and it holds a blank lead-in space and a single line of text. A divider follows only when the
 * view model's divider index equals the row's index. Each composition creates a new
 * AutoCompleteItemClick with the row's item, the focus manager and the fragment, and hands it to
 * safeClickable.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager

import com.garrero.library.ui.components.shimmer.shimmer
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNAutoCompleteModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * The builder passes in the list it read from the view model, so rows index into that same list.
 */
class AutoCompleteItemContent(
	private val items: List<CNAutoCompleteModel>,
	private val fragment: SearchFragment,
	private val localFocusManager: FocusManager,
) {
	@Composable operator fun invoke(scope: LazyItemScope, index: Int) {
		// The lazy list's count is items.size, so indexes stay in range here. Any other index
		// makes this lookup throw.
		val autoCompleteModel = items[index]

		// --------------------------------------------------------------------
		// Content
		Row(
			Modifier
				.fillMaxWidth()
				.padding(
					horizontal = CNTheme.dimensions.spacerWidth.M,
					vertical = CNTheme.dimensions.spacerHeight.XS
				)
				.safeClickable(onClick = AutoCompleteItemClick(autoCompleteModel, localFocusManager, fragment))
				.shimmer(
					showShimmer = autoCompleteModel.showShimmer,
					type = autoCompleteModel.shimmerType,
					shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XXS)
				),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.XS)
		) {
			// Reserves a small icon's width before the text.
			Spacer(Modifier.width(CNTheme.dimensions.iconDimension.S))
			// weight(1f) gives the text the width left in the row, and maxLines = 1 keeps each row
			// one line tall.
			CNText(
				modifier = Modifier.weight(1f),
				text = autoCompleteModel.value,
				textStyle = CNTheme.textStyle.body2,
				color = CNTheme.colors.contentPrimary,
				maxLines = 1
			)
		}

		// --------------------------------------------------------------------
		// Divider
		val dividerIndex = fragment.viewModel.autoCompleteDividerIndex.value
		// For example, a divider index of 2 draws one line under the third row only, and a value
		// that matches no row draws none.
		if (dividerIndex == index)
			Divider(
				Modifier
					.fillMaxWidth()
					.padding(
						horizontal = CNTheme.dimensions.spacerWidth.M,
						vertical = CNTheme.dimensions.spacerHeight.XS
					),
				color = CNTheme.colors.borderPrimary,
				thickness = CNTheme.dimensions.stroke.A,
			)
	}
}
