/*
 * Draws a full-width banner row that puts an icon from a CNListBannerModel beside its body text,
 * on the theme's surfacePrimary colour. Sizes, spacing, colours and text style all come from
 * CNTheme. A private preview renders two banners stacked in a column.
 */
package com.garrero.library.ui.components.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListBannerModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNListBanner(
    model: CNListBannerModel,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after fillMaxWidth and background, so any padding passed in
    // lands inside the coloured fill, not outside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Painter and tint both come from model.icon, and the icon is fixed at the theme's
        // boundingBox.l size. The row's CenterVertically alignment centres it against the text
        // when the body wraps onto several lines.
        Icon(
            painter = model.icon.getImage(),
            contentDescription = "reward banner icon",
            modifier = Modifier.size(CNTheme.dimensions.boundingBox.l),
            tint = model.icon.iconTint,
        )
        // This fixed spacerWidth.s gap keeps the text off the icon, and the text follows it.
        Spacer(modifier = Modifier.width(CNTheme.dimensions.spacerWidth.s))
        CNText(
            text = model.body,
            style = CNTheme.textStyle.body2,
        )
    }
}

/**
 * Two banners are stacked spacedBy spacerHeight.s inside padding, so the gap between banners and
 * the wrapping of the longer second body can be checked on a white background.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CNListBannerPreview() {
    Column(
        modifier = Modifier
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        CNListBanner(
            CNListBannerModel(
                body = "Collect a sticker for each order of $15 or more.",
                icon = CNIconModel(
                    vectorId = R.drawable.icon_reward_modal_collect,
                    iconDescription = ""
                )
            )
        )
        CNListBanner(
            CNListBannerModel(
                body = "Once you’ve collected 10 stickers, you’ll unlock 15% off your next order, " +
                        "automatically applied at checkout.",
                icon = CNIconModel(
                    vectorId = R.drawable.icon_reward_modal_redeemed,
                    iconDescription = ""
                )
            )
        )
    }
}
