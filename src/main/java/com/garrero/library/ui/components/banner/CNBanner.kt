/*
 * Renders a rounded card on the secondary surface colour, with a title, an optional icon beside it
 * and a small filled pill button below. The caller supplies the click handler, which goes straight
 * to the button. The composable keeps no state; everything shown comes from the model and from
 * theme values read during composition. A private preview stacks three banners, one without an
 * icon and two with different icons.
 */
package com.garrero.library.ui.components.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNBannerModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNBanner(
    model: CNBannerModel,
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit,
) {
    // The Surface gives its children contentPrimary as their default content colour, so children
    // that set no colour of their own use it.
    Surface(
        modifier = modifier,
        shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
        color = CNTheme.colors.surfaceSecondary,
        contentColor = CNTheme.colors.contentPrimary,
    ) {
        // The spacedBy gap separates the title row from the button, and Start keeps the button at
        // the left edge rather than stretched or centred.
        Column(
            modifier = Modifier.padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
            ) {
                // Because of weight(1f), the title takes all the width the icon leaves, so a long
                // title wraps onto more lines instead of pushing the icon out of the row.
                CNText(
                    text = model.title,
                    modifier = Modifier.weight(1f),
                    style = CNTheme.textStyle.body2
                )

                // When the model has no icon, nothing is drawn here and the title fills the whole
                // row.
                model.icon?.let {
                    // CenterVertically overrides the Row's Top alignment for the icon only: the
                    // title starts at the top, and the icon centres against the full height of the
                    // wrapped title.
                    Icon(
                        imageVector = it.icon,
                        contentDescription = it.iconDescription,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        tint = it.iconTint,
                    )
                }
            }

            // The action is passed positionally as the button's first argument.
            CNPillButton(
                model.action,
                size = CNPillButtonSize.Small,
                style = CNButtonStyle.Filled,
                onClick = onActionClick
            )
        }
    }
}

@Preview
@Composable
private fun CNBannerPreview() {
    // The column mirrors the banner's own padding and spacing, so the three variants appear evenly
    // spaced.
    Column(
        modifier = Modifier.padding(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.s
        ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start,
    ) {
        CNBanner(
            model = CNBannerModel(
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit sed do",
                action = "Add Tip"
            ),
            onActionClick = {}
        )

        // The same title as the first banner is used here, so the preview shows how the icon
        // changes the title's available width.
        CNBanner(
            model = CNBannerModel(
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit sed do",
                icon = CNIconModel(
                    vectorId = R.drawable.v_icon_bell_thin_medium,
                    iconDescription = "",
                ),
                action = "Add Tip"
            ),
            onActionClick = {}
        )

        CNBanner(
            model = CNBannerModel(
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit sed do",
                icon = CNIconModel(
                    vectorId = R.drawable.v_picto_celebrate_fill_medium,
                    iconDescription = "",
                ),
                action = "Add Tip"
            ),
            onActionClick = {}
        )
    }
}
