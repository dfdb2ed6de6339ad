/*
 * Shows a disclaimer text cut to a set number of lines, and adds a clickable view-more link under
 * it only when the text was cut off. The text's layout callback writes a remembered flag, and the
 * flag decides whether the link is composed, so the link appears on the recomposition after layout
 * rather than on the first frame. Clicking the link calls back to the caller, which decides what
 * "more" means.
 */
package com.garrero.library.ui.components.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.text.CNClickableText
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNMenuDisclaimerModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Padding, colours and text style come from CNTheme, so the defaults follow the active theme;
 * maxLines defaults to 2.
 */
@Composable
fun CNMenuDisclaimer(
    disclaimerModel: CNMenuDisclaimerModel,
    viewMoreText: String,
    onViewMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    textColor: Color = CNTheme.colors.contentPrimary
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                start = CNTheme.dimensions.spacerWidth.s,
                top = CNTheme.dimensions.spacerHeight.m,
                end = CNTheme.dimensions.spacerWidth.s,
                bottom = CNTheme.dimensions.spacerHeight.s,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The view-more link is shown only when the disclaimer overflows maxLines
        var showViewMore by remember { mutableStateOf(false) }
        // Every layout overwrites the flag, so if the text later fits (shorter text, larger
        // maxLines or more width) the link is removed again.
        CNText(
            text = disclaimerModel.disclaimerText,
            style = CNTheme.textStyle.body2,
            color = textColor,
            maxLines = maxLines,
            onTextLayout = { showViewMore = it.hasVisualOverflow }
        )
        if (showViewMore) {
            // Clicks go straight to onViewMoreClick; the component itself never expands the text.
            CNClickableText(
                text = viewMoreText,
                clickableTextModels = arrayOf(
                    CNClickableTextModel(viewMoreText, viewMoreText, viewMoreText)
                ),
                color = textColor,
                style = CNTheme.textStyle.body2,
                onClick = {
                    onViewMoreClick()
                }
            )
        }
    }
}

@Preview
@Composable
private fun CNMenuDisclaimerWithViewMorePreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click count is put inside the disclaimer text, so each click changes the text and
        // shows that the callback fired.
        var viewMoreClickCount by remember { mutableStateOf(0) }
        CNMenuDisclaimer(
            disclaimerModel = CNMenuDisclaimerModel(
                buildString {
                    // Three newline-ended lines are more than the default maxLines of 2, so this
                    // preview overflows and shows the link.
                    appendLine("View More Click Count: $viewMoreClickCount")
                    appendLine("A disclaimer that is more than 2 lines")
                    appendLine("")
                }
            ),
            viewMoreText = "View More",
            onViewMoreClick = {
                viewMoreClickCount++
            }
        )
    }
}

@Preview
@Composable
private fun CNMenuDisclaimerWithoutViewMorePreview() {
    // One short line fits within two lines, so no overflow is reported and no link is drawn.
    CNMenuDisclaimer(
        disclaimerModel = CNMenuDisclaimerModel("Short disclaimer"),
        viewMoreText = "View More",
        onViewMoreClick = {}
    )
}
