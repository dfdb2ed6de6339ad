package com.garrero.library.ui.components.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * The top of the home screen, which scrolls away with the list: an impact pill, a greeting and the
 * place the restaurants are near.
 *
 * @param title The text of the impact pill, e.g. the diner's savings for restaurants.
 * @param subHeader The greeting.
 * @param location The label and the address of the place searched, e.g.
 * ("Restaurants near", "100 Sample Street").
 * @param showImpact Whether the impact pill shows.
 * @param modifier The modifier applied to the header.
 * @param onImpact Called when the impact pill is clicked.
 * @param onLocation Called when the location is clicked, to change it.
 */
@Composable
fun CNHomeHeaderDynamic(
    title: String,
    subHeader: String,
    location: Pair<String, String>,
    showImpact: Boolean,
    modifier: Modifier = Modifier,
    onImpact: () -> Unit,
    onLocation: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
        horizontalAlignment = Alignment.Start
    ) {
        if (showImpact) {
            Row(
                modifier = Modifier
                    .background(CNTheme.colors.surfaceSecondary, CircleShape)
                    .safeClickable(onClick = onImpact)
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.xs,
                        vertical = CNTheme.dimensions.spacerHeight.xxs
                    ),
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xxs),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.v_sticker_impactheart),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(CNTheme.dimensions.iconDimension.s)
                )
                Text(
                    text = title,
                    style = CNTheme.textStyle.label2,
                    color = CNTheme.colors.contentPrimary,
                    maxLines = 1
                )
            }
        }
        Text(
            text = subHeader,
            style = CNTheme.textStyle.headline2,
            color = CNTheme.colors.contentPrimary
        )
        Row(
            modifier = Modifier.safeClickable(onClick = onLocation),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xxs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = location.first,
                style = CNTheme.textStyle.sublabel1,
                color = CNTheme.colors.contentSecondary,
                maxLines = 1
            )
            // The address takes what the label leaves and ends in an ellipsis.
            Text(
                text = location.second,
                style = CNTheme.textStyle.label1,
                color = CNTheme.colors.contentPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false)
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.v_icon_caret_down_thin_small),
                contentDescription = "Change location",
                tint = CNTheme.colors.contentPrimary
            )
        }
    }
}

@Preview
@Composable
private fun CNHomeHeaderDynamicPreview() {
    CNHomeHeaderDynamic(
        title = "Your Impact: $1,108.48",
        subHeader = "Hey Sam!\nLet's grab a bite.",
        location = Pair("Restaurants near", "Acme Co example of a really long address"),
        showImpact = true,
        onImpact = {},
        onLocation = {}
    )
}
