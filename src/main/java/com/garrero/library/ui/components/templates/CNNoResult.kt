/*
 * Composable for screens with no content: it shows a centered message with one outlined pill
 * button under it. The caller supplies both strings and the click callback. The button passes
 * clicks straight to onActionClick and keeps no state of its own. A preview renders it inside
 * CNTheme with string resources and an empty click handler.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * Template for displaying empty content.
 *
 * @param message The empty state message
 * @param action The action text
 * @param onActionClick Action button click callback
 * @param modifier An optional [Modifier] to apply to this layout node
 */
@Composable
public fun CNNoResult(
    message: String,
    action: String,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Theme padding is chained after the caller's modifier, so it sits inside whatever size or
    // padding the caller set.
    Column(
        modifier = modifier.padding(
            horizontal = CNTheme.dimensions.spacerWidth.l,
            vertical = CNTheme.dimensions.spacerHeight.l
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message is centered twice, by the column's horizontal alignment and by
        // TextAlign.Center, so wrapped lines stay centered as well.
        CNText(
            text = message,
            style = CNTheme.textStyle.body2,
            color = CNTheme.colors.contentPrimary,
            textAlign = TextAlign.Center
        )
        // A small theme spacer separates the message from the button.
        Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.s))
        CNPillButton(
            label = action,
            size = CNPillButtonSize.Large,
            style = CNButtonStyle.Outlined,
            onClick = onActionClick
        )
    }
}

@Preview
@Composable
private fun CNEmptyResultsPreview() {
    CNTheme {
        CNNoResult(
            message = stringResource(id = R.string.ordering_location_empty),
            action = stringResource(id = R.string.ordering_location_empty_action),
            onActionClick = { /* Preview. No-op */ }
        )
    }
}
