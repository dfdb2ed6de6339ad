/*
 * Draws a map marker's label as centered, themed text from the model's label. The Marker argument
 * is ignored.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.style.TextAlign
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNRestaurantMarkerModel
import com.garrero.library.ui.theme.CNTheme
import com.google.android.gms.maps.model.Marker

/** Compose: location marker label */
private class RestaurantMarkerLabel(
	private val model: CNRestaurantMarkerModel
) : @Composable (Marker) -> Unit {
	@Composable
	override fun invoke(marker: Marker) {
		// With minLines and maxLines both set to 2 at a fixed width, every label is two lines
		// tall, and longer text is cut at two lines. The shadow is offset 0.5 left and 1.5 down.
		CNText(
			text = model.label,
			style = CNTheme.textStyle.label2
				.copy(shadow = Shadow(color = CNTheme.colors.borderInverseTertiary,
					offset = Offset(x = -0.5f, y = 1.5f))),
			modifier = Modifier.width(CNTheme.dimensions.boundingWidth.XXXXL),
			color = CNTheme.colors.contentPrimary,
			textAlign = TextAlign.Center,
			maxLines = 2,
			minLines = 2
		)
	}
}
