package com.garrero.library.ui.components.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * A class that represents a horizontal carousel within a Lazy List.
 *
 * @param title The title that should be displayed above this carousel.
 * @param listData The collection of BoundedListItem objects to present.
 * @param onClick A click callback held by this carousel.
 */
data class CNCarouselModel(
	val title : String,
	val listData : SnapshotStateList<BoundedListItem>,
	private val onClick: () -> Unit = {}
) : BoundedListItem() {

	// The title doubles as the key, so two carousels with the same title in one list share a key.
	override val key = title

	@Composable
	override fun ProvideComposable(listIndex: Int) {
		// Stacks the title above its carousel, both aligned to the start edge.
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		){
			CNText(text = title, style = CNTheme.textStyle.headline1)
			// A nested horizontal CNLazyList spaced by the theme's small spacer width; because
			// listData is a SnapshotStateList, adding or removing items recomposes it.
			CNLazyList(
				listData = listData,
				orientation = CNLazyListOrientation.Horizontal(
					horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)
				)
			)
		}
	}

}
