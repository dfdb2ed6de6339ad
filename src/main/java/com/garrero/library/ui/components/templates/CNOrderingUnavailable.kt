/*
 * Shows a full-screen, vertically centered notice made of a title, a centered body paragraph and a
 * large outlined pill button that runs the caller's click handler, with a light and dark preview
 * filled with sample text.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * Holds no state, so every string and the click action come from the caller, and the caller's
 * modifier comes first in the chain, ahead of the fill and horizontal padding.
 */
@Composable
fun CNOrderingUnavailable(
    title: String,
    body: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier =
        modifier
            .fillMaxSize()
            .padding(horizontal = CNTheme.dimensions.spacerWidth.l),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CNText(title, style = CNTheme.textStyle.label1)
        // Vertical padding spaces the body from the title and button; TextAlign.Center centers
        // each wrapped line, which the column's horizontal alignment alone does not.
        CNText(
            text = body,
            style = CNTheme.textStyle.body2,
            modifier = Modifier.padding(vertical = CNTheme.dimensions.spacerHeight.s),
            textAlign = TextAlign.Center
        )
        CNPillButton(
            label = buttonText,
            size = CNPillButtonSize.Large,
            style = CNButtonStyle.Outlined,
            onClick = onButtonClick
        )
    }
}

@PreviewLightDark
@Composable
fun CNOrderingUnavailablePreview() {
    // The empty lambda leaves the preview button with no action.
    CNOrderingUnavailable(
        "Ordering Unavailable",
        "This restaurant is currently closed and not accepting orders.",
        "Browse Restaurants",
        onButtonClick = {}
    )
}
