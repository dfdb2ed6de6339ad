package com.garrero.library.ui.components.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNIconButton
import com.garrero.library.ui.components.button.CNIconButtonSize
import com.garrero.library.ui.components.chip.CNFilterChip
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * A one-line bar that scrolls sideways: an icon and a title at the start, then the items of
 * [content] (e.g. [CNFilterChip]s) in a row, and, when enabled, a button that clears them all at
 * the end.
 *
 * @param title The text after the icon.
 * @param state The scroll state of the row of items.
 * @param iconModel The icon at the start.
 * @param modifier The modifier applied to the bar.
 * @param startContentPaddingValues The padding around the icon and title.
 * @param clearAllButtonEnabled Whether the clear-all button shows; it needs [onClearAllSelected].
 * @param onClearAllSelected Called when the clear-all button is clicked.
 * @param onHeightChange Called with the bar's height in pixels whenever it changes.
 * @param content The items of the row.
 */
@Composable
fun CNCarouselContainer(
    title: String,
    state: LazyListState = rememberLazyListState(),
    iconModel: CNIconModel,
    modifier: Modifier = Modifier,
    startContentPaddingValues: PaddingValues = PaddingValues(
        horizontal = CNTheme.dimensions.spacerWidth.s
    ),
    clearAllButtonEnabled: Boolean = false,
    onClearAllSelected: (() -> Unit)? = null,
    onHeightChange: (Int) -> Unit = {},
    content: LazyListScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .onSizeChanged { onHeightChange(it.height) }
            .padding(vertical = CNTheme.dimensions.spacerHeight.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.padding(startContentPaddingValues),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xxs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = iconModel.icon,
                contentDescription = iconModel.iconDescription,
                tint = CNTheme.colors.contentPrimary,
                modifier = Modifier.size(CNTheme.dimensions.boundingBox.xs)
            )
            Text(
                text = title,
                style = CNTheme.textStyle.label2,
                color = CNTheme.colors.contentPrimary,
                maxLines = 1
            )
        }
        // The row takes the width the title and the clear-all button leave.
        LazyRow(
            state = state,
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
        if (clearAllButtonEnabled && onClearAllSelected != null) {
            CNIconButton(
                iconModel = CNIconModel(R.drawable.v_icon_close_thin_small, "Clear All"),
                size = CNIconButtonSize.Small,
                style = CNButtonStyle.Outlined,
                onClick = onClearAllSelected,
                modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.xs)
            )
        }
    }
}

@Preview
@Composable
private fun CNCarouselContainerPreview() {
    CNCarouselContainer(
        title = "Filter",
        iconModel = CNIconModel(R.drawable.v_icon_filter_thin_small, "Filter"),
        clearAllButtonEnabled = true,
        onClearAllSelected = {}
    ) {
        items(3) { CNFilterChip(text = "Filter $it", isSelected = it == 0, onClick = {}) }
    }
}
