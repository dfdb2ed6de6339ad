package com.garrero.library.ui.components.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNIconButton
import com.garrero.library.ui.components.button.CNIconButtonSize
import com.garrero.library.ui.components.search.CNSearchBar
import com.garrero.library.ui.components.search.CNSearchDefaults
import com.garrero.library.ui.components.search.CNSearchStyle
import com.garrero.library.ui.components.search.CNSearchType
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * A header holding a [CNSearchBar]: an optional icon button before the bar (e.g. back) and an
 * optional one after it (e.g. a list/map toggle). Clearing the bar sends an empty value to
 * [onValueChange].
 *
 * @param value The text in the search bar.
 * @param onValueChange Called with the text on every change.
 * @param label The placeholder shown while the bar is empty.
 * @param style The [CNSearchStyle] of the bar.
 * @param modifier The modifier applied to the header; focus changes of the bar reach it.
 * @param searchType Standard search or address search, which picks the bar's default icon.
 * @param leadingIconButtonIconModel The icon of the button before the bar, or null for none.
 * @param leadingIconButtonOnClick Called when the button before the bar is clicked.
 * @param shouldShowLeadingIcon Whether the button before the bar shows.
 * @param trailingIconButtonIconModel The icon of the button after the bar, or null for none.
 * @param trailingIconButtonOnClick Called when the button after the bar is clicked.
 * @param onDismiss Called when the bar's own back arrow is clicked while focused.
 * @param onSearchClick Called when the bar is tapped.
 * @param keyboardOptions The bar's keyboard options; the action key is Search by default.
 * @param keyboardActions What the keyboard's action key does.
 */
@Composable
fun CNHeaderSearch(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    style: CNSearchStyle,
    modifier: Modifier = Modifier,
    searchType: CNSearchType = CNSearchType.Standard,
    leadingIconButtonIconModel: CNIconModel? = null,
    leadingIconButtonOnClick: () -> Unit = {},
    shouldShowLeadingIcon: Boolean = true,
    trailingIconButtonIconModel: CNIconModel? = null,
    trailingIconButtonOnClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    keyboardOptions: KeyboardOptions = CNSearchDefaults.keyboardOptions,
    keyboardActions: KeyboardActions = CNSearchDefaults.keyboardActions,
) {
    // A tap on the bar is seen as a released press of its interaction source.
    val interactionSource = remember { MutableInteractionSource() }
    val currentOnSearchClick by rememberUpdatedState(onSearchClick)
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            if (it is PressInteraction.Release) currentOnSearchClick()
        }
    }

    Row(
        modifier = modifier
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.xs
            ),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(visible = shouldShowLeadingIcon && leadingIconButtonIconModel != null) {
            leadingIconButtonIconModel?.let {
                CNIconButton(
                    iconModel = it,
                    size = CNIconButtonSize.Medium,
                    style = CNButtonStyle.Outlined,
                    onClick = leadingIconButtonOnClick
                )
            }
        }
        CNSearchBar(
            value = value,
            onValueChange = onValueChange,
            onDismiss = onDismiss,
            placeholderText = label,
            style = style,
            searchType = searchType,
            modifier = Modifier.weight(1f),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            interactionSource = interactionSource
        )
        trailingIconButtonIconModel?.let {
            CNIconButton(
                iconModel = it,
                size = CNIconButtonSize.Medium,
                style = CNButtonStyle.Outlined,
                onClick = trailingIconButtonOnClick
            )
        }
    }
}

/**
 * The search header with a close action and an optional toggle button after the bar.
 *
 * @param onCloseIconClick Called when the bar's back arrow is clicked while focused.
 * @param toggleIconModel The icon of the toggle button after the bar, or null for none.
 * @param onToggleIconClick Called when the toggle button is clicked.
 */
@Composable
fun CNHeaderSearch(
    searchText: String,
    onTextChange: (String) -> Unit,
    placeholderText: String,
    style: CNSearchStyle,
    onCloseIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    toggleIconModel: CNIconModel? = null,
    onToggleIconClick: () -> Unit = {},
    keyboardActions: KeyboardActions = CNSearchDefaults.keyboardActions,
) = CNHeaderSearch(
    value = searchText,
    onValueChange = onTextChange,
    label = placeholderText,
    style = style,
    modifier = modifier,
    trailingIconButtonIconModel = toggleIconModel,
    trailingIconButtonOnClick = onToggleIconClick,
    onDismiss = onCloseIconClick,
    keyboardActions = keyboardActions,
)

/**
 * The search header with a back button before the bar that dismisses the search.
 *
 * @param placeholder The placeholder shown while the bar is empty.
 * @param searchStyle The [CNSearchStyle] of the bar.
 * @param icon The icon of the back button.
 * @param onDismiss Called when the back button, or the bar's own back arrow, is clicked.
 * @param isBackButtonVisible Whether the back button shows.
 */
@Composable
fun CNHeaderSearch(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    searchStyle: CNSearchStyle,
    icon: CNIconModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    onSearchClick: () -> Unit = {},
    isBackButtonVisible: Boolean = true,
    keyboardOptions: KeyboardOptions = CNSearchDefaults.keyboardOptions,
    keyboardActions: KeyboardActions = CNSearchDefaults.keyboardActions,
) = CNHeaderSearch(
    value = value,
    onValueChange = onValueChange,
    label = placeholder,
    style = searchStyle,
    modifier = modifier,
    leadingIconButtonIconModel = icon,
    leadingIconButtonOnClick = onDismiss,
    shouldShowLeadingIcon = isBackButtonVisible,
    onDismiss = onDismiss,
    onSearchClick = onSearchClick,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
)

@Preview
@Composable
private fun CNHeaderSearchPreview() {
    CNHeaderSearch(
        value = "",
        onValueChange = {},
        label = "Search cuisine or restaurant",
        style = CNSearchStyle.Paper,
        leadingIconButtonIconModel = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back"),
        trailingIconButtonIconModel = CNIconModel(R.drawable.v_icon_map_thin_medium, "Map")
    )
}
