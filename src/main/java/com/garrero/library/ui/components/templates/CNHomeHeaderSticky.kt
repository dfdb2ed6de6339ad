package com.garrero.library.ui.components.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNIconButton
import com.garrero.library.ui.components.button.CNIconButtonSize
import com.garrero.library.ui.components.toggle.CNToggle
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNToggleModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The part of the home header that stays at the top while the list scrolls: the pickup/delivery
 * toggle and the filter button, filled while a filter is on.
 *
 * @param isFilterActive Whether a filter is on.
 * @param togglePosition The selected toggle item: 0 pickup, 1 delivery.
 * @param modifier The modifier applied to the header.
 * @param onToggle Called with the position of the toggle item the user selects.
 * @param onFilter Called when the filter button is clicked.
 */
@Composable
fun CNHomeHeaderSticky(
    isFilterActive: Boolean,
    togglePosition: Int,
    modifier: Modifier = Modifier,
    onToggle: (Int) -> Unit,
    onFilter: () -> Unit,
) {
    val pickup = stringResource(com.garrero.library.ui.R.string.cn_home_header_toggle_pickup)
    val delivery = stringResource(com.garrero.library.ui.R.string.cn_home_header_toggle_delivery)
    val toggleItems = remember(pickup, delivery) {
        listOf(CNToggleModel(pickup, 0), CNToggleModel(delivery, 1))
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.xs
            ),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CNToggle(
            items = toggleItems,
            selectedItemIndex = togglePosition,
            onItemSelected = onToggle,
            modifier = Modifier.weight(1f)
        )
        CNIconButton(
            iconModel = if (isFilterActive) {
                CNIconModel(R.drawable.v_icon_filter_fill_medium, "Filter on")
            } else {
                CNIconModel(R.drawable.v_icon_filter_thin_medium, "Filter")
            },
            size = CNIconButtonSize.Medium,
            style = if (isFilterActive) CNButtonStyle.Filled else CNButtonStyle.Outlined,
            onClick = onFilter
        )
    }
}

@Preview
@Composable
private fun CNHomeHeaderStickyPreview() {
    CNHomeHeaderSticky(isFilterActive = true, togglePosition = 1, onToggle = {}, onFilter = {})
}
