/*
 * Renders a notice banner: a rounded card tinted by the model's style, holding an optional leading
 * icon beside a column with the message text and an optional link. The single style value on the
 * model supplies the background color, content color, link style and default icon, so changing the
 * style changes the banner's whole look.
 */
package com.garrero.library.ui.components.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The icon defaults to the style's default icon, so passing null explicitly hides the icon even
 * when the style defines one.
 */
@Composable
fun CNBannerNotice(
    model: CNBannerNoticeModel,
    modifier: Modifier = Modifier,
    icon: CNIconModel? = model.style.defaultIcon
) {
    CNCard(
        shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs),
        backgroundColor = model.style.backgroundColor(),
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s,
            ),
            horizontalArrangement = Arrangement.spacedBy(
                CNTheme.dimensions.spacerWidth.s,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null icon nothing is emitted, so the Row adds no spacedBy gap and the text
            // column starts right at the padding.
            icon?.let {
                Icon(
                    imageVector = it.icon,
                    contentDescription = it.iconDescription,
                    tint = model.style.contentColor(),
                )
            }
            // The xs gap between children only appears when a link follows the text, because a
            // lone child gets no spacing.
            Column(
                verticalArrangement = Arrangement.spacedBy(
                    CNTheme.dimensions.spacerHeight.xs
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                CNText(
                    text = model.text,
                    style = CNTheme.textStyle.sublabel2,
                    color = model.style.contentColor()
                )
                // The link takes its colors from the style's link text style rather than the
                // content color used for the icon and text.
                model.linkText?.let { linkText ->
                    CNLinkText(
                        text = linkText,
                        textStyle = CNTheme.textStyle.sublabel2,
                        style = model.style.linkTextStyle
                    )
                }
            }
        }
    }
}

@Composable
private fun CNBannerNoticePreview() {
    Column(
        modifier = Modifier.padding(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.s,
        ),
        verticalArrangement = Arrangement.spacedBy(
            CNTheme.dimensions.spacerHeight.s,
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // One banner is stacked per style value, in declaration order, each with a link so every
        // variant's colors can be compared.
        CNBannerNoticeStyle.values().forEach { style ->
            CNBannerNotice(
                CNBannerNoticeModel(
                    text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit sed do",
                    style = style,
                    linkText = "Link Text",
                )
            )
        }
    }
}
