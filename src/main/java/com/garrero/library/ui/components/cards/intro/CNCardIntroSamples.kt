/*
 * Renders preview galleries of the intro card, one per style variant, each stacking six cards in a
 * column that differ in which of title, body, a single tag or a tag list is supplied. Both
 * functions are private and take no parameters, so every value is fixed inline: the same
 * placeholder body text everywhere, and tags that all share the outlined style, caption label and
 * heart icon. Keeping the two galleries parallel lets the Tall and Condensed layouts be compared
 * on the same content, though they do not cover exactly the same combinations.
 */
package com.garrero.library.ui.components.cards.intro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.garrero.R
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Tall gallery order: full card with two tags, then title and body, title alone, body alone, title
 * with one tag, and body with one tag.
 */
@CNSampleScroll
@Composable
private fun CNCardIntroTallSample() {
    // Cards are separated by the theme's xs spacer height and aligned to the start edge; the
    // condensed gallery repeats this column setup so the two compare directly.
    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
        horizontalAlignment = Alignment.Start
    ) {
        // Passes a list through tags rather than the single tag parameter; both entries are
        // identical, so any difference between them on screen comes from layout, not content.
        CNCardIntro(
            title = "CNCardIntro Tall",
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
            style = CNCardIntroStyle.Tall,
            tags = listOf(
                CNTagModel(
                    label = "Label",
                    style = CNTagStyle.Outlined,
                    labelStyle = CNTagLabelStyle.Caption,
                    icon = CNIconModel(
                        vectorId = R.drawable.v_icon_heart_thin_medium,
                        iconDescription = "Favorite"
                    )
                ),
                CNTagModel(
                    label = "Label",
                    style = CNTagStyle.Outlined,
                    labelStyle = CNTagLabelStyle.Caption,
                    icon = CNIconModel(
                        vectorId = R.drawable.v_icon_heart_thin_medium,
                        iconDescription = "Favorite"
                    )
                )
            )
        )
        // Neither tag nor tags is passed, so the card falls back on whatever defaults CNCardIntro
        // declares for them.
        CNCardIntro(
            title = "CNCardIntro Tall",
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
            style = CNCardIntroStyle.Tall
        )
        // Title only, with body left at its default, showing how the tall card handles a missing
        // body.
        CNCardIntro(
            title = "CNCardIntro Tall",
            style = CNCardIntroStyle.Tall,
        )
        // Body only, showing the tall card with no title.
        CNCardIntro(
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
            style = CNCardIntroStyle.Tall,
        )
        // One tag goes through tag, not tags, next to a title with no body.
        CNCardIntro(
            title = "CNCardIntro Tall",
            style = CNCardIntroStyle.Tall,
            tag = CNTagModel(
                label = "Label",
                style = CNTagStyle.Outlined,
                labelStyle = CNTagLabelStyle.Caption,
                icon = CNIconModel(
                    vectorId = R.drawable.v_icon_heart_thin_medium,
                    iconDescription = "Favorite"
                )
            )
        )
        // Named arguments let tag come before body here; the order does not change the call.
        CNCardIntro(
            style = CNCardIntroStyle.Tall,
            tag = CNTagModel(
                label = "Label",
                style = CNTagStyle.Outlined,
                labelStyle = CNTagLabelStyle.Caption,
                icon = CNIconModel(
                    vectorId = R.drawable.v_icon_heart_thin_medium,
                    iconDescription = "Favorite"
                )
            ),
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
        )
    }
}

/**
 * Condensed gallery with the same building blocks; its fourth card pairs title, body and one tag
 * where the tall gallery pairs title with one tag, so the two sets of six differ by that case.
 */
@CNSampleScroll
@Composable
private fun CNCardIntroCondensedSample() {
    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
        horizontalAlignment = Alignment.Start
    ) {
        // Same two-tag content as the first tall card; only the style argument changes.
        CNCardIntro(
            title = "CNCardIntro Condensed",
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
            style = CNCardIntroStyle.Condensed,
            tags = listOf(
                CNTagModel(
                    label = "Label",
                    style = CNTagStyle.Outlined,
                    labelStyle = CNTagLabelStyle.Caption,
                    icon = CNIconModel(
                        vectorId = R.drawable.v_icon_heart_thin_medium,
                        iconDescription = "Favorite"
                    )
                ),
                CNTagModel(
                    label = "Label",
                    style = CNTagStyle.Outlined,
                    labelStyle = CNTagLabelStyle.Caption,
                    icon = CNIconModel(
                        vectorId = R.drawable.v_icon_heart_thin_medium,
                        iconDescription = "Favorite"
                    )
                )
            )
        )
        // Title and body without tags, matching the second tall card.
        CNCardIntro(
            title = "CNCardIntro Condensed",
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
            style = CNCardIntroStyle.Condensed
        )
        // Title alone, with body and tags at their defaults.
        CNCardIntro(
            title = "CNCardIntro Condensed",
            style = CNCardIntroStyle.Condensed,
        )
        // The only card in either gallery that combines title, body and a single tag.
        CNCardIntro(
            title = "CNCardIntro Condensed",
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
            style = CNCardIntroStyle.Condensed,
            tag = CNTagModel(
                label = "Label",
                style = CNTagStyle.Outlined,
                labelStyle = CNTagLabelStyle.Caption,
                icon = CNIconModel(
                    vectorId = R.drawable.v_icon_heart_thin_medium,
                    iconDescription = "Favorite"
                )
            )
        )
        // Body alone, with no title.
        CNCardIntro(
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
            style = CNCardIntroStyle.Condensed,
        )
        // Tag and body without a title; tag is again named before body.
        CNCardIntro(
            style = CNCardIntroStyle.Condensed,
            tag = CNTagModel(
                label = "Label",
                style = CNTagStyle.Outlined,
                labelStyle = CNTagLabelStyle.Caption,
                icon = CNIconModel(
                    vectorId = R.drawable.v_icon_heart_thin_medium,
                    iconDescription = "Favorite"
                )
            ),
            body = "Lorem ipsum dore LLorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore Lorem ipsum dore ",
        )
    }
}
