package com.garrero.library.ui.components.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * One suggestion under a search bar: an optional icon and the suggested text. A popular search is
 * set in the semibold style, so it stands out from suggestions matching what was typed.
 *
 * @param searchSuggestion The suggested text.
 * @param onSuggestionItemSelect Called when the row is clicked.
 * @param modifier The modifier applied to the row.
 * @param isPopularSearch Whether the suggestion is a popular search.
 * @param leadingIcon The icon before the text, or null for none.
 */
@Composable
fun CNSearchSuggestionListRow(
    searchSuggestion: String,
    onSuggestionItemSelect: () -> Unit,
    modifier: Modifier = Modifier,
    isPopularSearch: Boolean = false,
    leadingIcon: CNIconModel? = null,
) {
    Row(
        modifier = modifier
            .safeClickable(debounceInterval = DebounceInterval.SHORT, onClick = onSuggestionItemSelect)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.xs
            ),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingIcon?.let {
            Icon(
                imageVector = it.icon,
                contentDescription = it.iconDescription,
                tint = CNTheme.colors.contentSecondary,
                modifier = Modifier.size(CNTheme.dimensions.iconDimension.s)
            )
        }
        Text(
            text = searchSuggestion,
            style = if (isPopularSearch) CNTheme.textStyle.body1Semi else CNTheme.textStyle.body1,
            color = CNTheme.colors.contentPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Preview
@Composable
private fun CNSearchSuggestionListRowPreview() {
    CNSearchSuggestionListRow(
        searchSuggestion = "Tacos",
        onSuggestionItemSelect = {},
        isPopularSearch = true,
        leadingIcon = CNIconModel(R.drawable.v_icon_search_thin_small, "Search")
    )
}
