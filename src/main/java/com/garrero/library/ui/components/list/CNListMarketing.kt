/*
 * Renders one full-width marketing row: a background box that holds a horizontal row of an
 * optional leading icon, an optional circular progress indicator, a message column with an
 * optional link, and an optional trailing switch. Whether the icon, the progress bar and the
 * switch appear depends only on whether the matching model field is null; the link depends on the
 * boolean showLearnMore. The composable keeps no state of its own, so the switch position and the
 * progress always come from the model the caller passes in. The private preview draws three sample
 * rows.
 */
package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.R
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.progressBar.CNProgressBar
import com.garrero.library.ui.components.switch_.CNSwitch
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListMarketingModel
import com.garrero.library.ui.theme.CNTheme

/**
 * CNListMarketing is a custom list component used in showing simple info marketing content. It
 * consists of message text, optional learn more link text, optional icon, optional progress bar,
 * and optional switch.
 *
 * @param model -> [CNListMarketingModel] containing state and action data
 *
 * @param modifier -> [Modifier] to be applied to the list container
 *
 * @param onCheckedChange -> (Optional) action invoked when the switch is toggled
 *
 * @param onActionClick -> action invoked when user clicks on learn more link
 */
@Composable
public fun CNListMarketing(
    model: CNListMarketingModel<*>,
    modifier: Modifier = Modifier,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onActionClick: () -> Unit,
) {
    // The background is applied before the caller's modifier is chained with then, so padding the
    // caller adds ends up inside the coloured area rather than around it. The fillMaxWidth that
    // comes first means the row always spans the full available width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = CNTheme.colors.surfacePrimary)
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // The s horizontal and m vertical padding sit inside the box. The spacedBy gap is placed
        // only between children that are actually emitted, so an omitted icon or progress bar
        // leaves no empty gap behind.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerWidth.m,
                ),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // -------------------------------------------------------------------------------------
            // ICON: Optional leading icon to be used
            // -------------------------------------------------------------------------------------
            model.icon?.let {
                // The icon is sized to boundingBox.l and tinted with the model's iconTint. Its
                // content description is a fixed string rather than anything taken from the model.
                Icon(
                    painter = it.getImage(),
                    contentDescription = "reward banner icon",
                    modifier = Modifier.size(CNTheme.dimensions.boundingBox.l),
                    tint = it.iconTint,
                )
            }
            // -------------------------------------------------------------------------------------
            // PROGRESS BAR: Optional progress bar for list
            // -------------------------------------------------------------------------------------
            model.progressValue?.let {
                // This is emitted independently of the icon, so a model with both fields set shows
                // the icon and then the progress bar. The model value is passed through unchanged
                // as the progress.
                CNProgressBar.Circular(
                    modifier = Modifier.size(CNTheme.dimensions.boundingBox.s),
                    progress = it,
                    strokeWidth = CNTheme.dimensions.stroke.c,
                    progressColor = CNTheme.colors.contentSuccess,
                )
            }
            // -------------------------------------------------------------------------------------
            // MESSAGE: Marketing message with optional learn more link
            // -------------------------------------------------------------------------------------
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(
                    space = CNTheme.dimensions.spacerHeight.xs,
                    alignment = Alignment.CenterVertically,
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                // The message column has weight 1f, so it takes all the width left after the icon,
                // the progress bar and the switch, which pushes the switch to the end. Text longer
                // than two lines is cut off.
                CNText(
                    text = model.message,
                    style = CNTheme.textStyle.body2,
                    color = CNTheme.colors.contentPrimary,
                    maxLines = 2,
                )
                // The link is controlled only by showLearnMore. When that flag is false,
                // learnMoreText is ignored and onActionClick is never wired up.
                if (model.showLearnMore) {
                    CNLinkText(
                        text = model.learnMoreText,
                        textStyle = CNTheme.textStyle.sublabel2,
                        style = CNLinkTextStyle.Primary,
                        onClick = onActionClick,
                    )
                }
            }
            // -------------------------------------------------------------------------------------
            // SWITCH: Optional switch for user's selected value
            // -------------------------------------------------------------------------------------
            model.isChecked?.let {
                // The checked state is read straight from model.isChecked. A toggle therefore only
                // shows a visual change once the caller supplies a new model. onCheckedChange is
                // forwarded as given, including null, which is its default.
                CNSwitch(
                    checked = it,
                    onCheckedChange = onCheckedChange,
                )
            }
        }
    }
}

/**
 * The preview is a plain composable. It shows rows with the switch on, with the switch off, and
 * with isChecked left at the model's default. None of the rows passes onCheckedChange,
 * progressValue or showLearnMore.
 */
@Composable
private fun CNListMarketingPreview() {
    // The s padding and the s vertical spacing separate the sample rows so that each row's
    // surfacePrimary background can be seen on its own.
    Column(
        modifier = Modifier.padding(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.s,
        ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // The sample passes isChecked = true, so the switch is rendered in the on position.
        // Because onCheckedChange is not passed, the switch receives null.
        CNListMarketing(
            model = CNListMarketingModel(
                message = "You're 2 stickers away from unlocking a 15% off reward. ",
                learnMoreText = "Learn More",
                icon = CNIconModel(
                    vectorId = R.drawable.icon_reward_sticker_green,
                    iconDescription = "Reward sticker green",
                ),
                isChecked = true,
                data = null,
            ),
            onActionClick = { },
        )
        // This sample is the same as the first except that it uses false, so it shows the switch
        // in the off position.
        CNListMarketing(
            model = CNListMarketingModel(
                message = " Get 15% off after 10 orders. Place your first order to start earning.",
                learnMoreText = "Learn More",
                icon = CNIconModel(
                    vectorId = R.drawable.icon_reward_sticker_green,
                    iconDescription = "Reward sticker green",
                ),
                isChecked = false,
                data = null,
            ),
            onActionClick = { },
        )
        // This sample omits isChecked, so whether a switch is drawn depends on the model's default
        // value. It also uses the redeemed sticker drawable.
        CNListMarketing(
            model = CNListMarketingModel(
                message = "Congrats! You’ve unlocked a 15% off reward. Applied at checkout.",
                learnMoreText = "Learn More",
                icon = CNIconModel(
                    vectorId = R.drawable.icon_reward_sticker_redeemed,
                    iconDescription = "Reward sticker green",
                ),
                data = null,
            ),
            onActionClick = { },
        )
    }
}
