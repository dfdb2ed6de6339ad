/*
 * Draws one brand card of the home feed from a CNBrandModuleCardModel. An optional remote image,
 * loaded by Coil, sits above the header and the message, all inside a CNCard that spans the full
 * width. A click anywhere on the content calls onClick.
 */
package com.garrero.library.ui.components.cards.brand

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNBrandModuleCardModel
import com.garrero.library.ui.theme.CNTheme

/**
 * A brand card of the home feed's brand module: the optional image on top, then the header and the
 * message. The whole card is clickable.
 */
@Composable
fun CNBrandModuleCard(
    cardModel: CNBrandModuleCardModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CNCard(modifier = modifier.fillMaxWidth()) {
        // The click handler sits on the outer column, so both the image and the text respond to a
        // click.
        Column(
            modifier = Modifier.clickable(onClick = onClick),
            verticalArrangement = Arrangement.Top
        ) {
            // A null URL composes no image, and the text moves up to the top. A given image is
            // cropped to fill the width at the theme's card height b, and it has no content
            // description.
            cardModel.imageUrl?.let { url ->
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(CNTheme.dimensions.cardHeight.b)
                )
            }
            // The header sits above the message, kept an extra-small gap apart, with the header in
            // the primary color and the message in the secondary color.
            Column(
                modifier = Modifier.padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                ),
                verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs)
            ) {
                CNText(
                    text = cardModel.header,
                    style = CNTheme.textStyle.headline3,
                    color = CNTheme.colors.contentPrimary
                )
                CNText(
                    text = cardModel.message,
                    style = CNTheme.textStyle.body2,
                    color = CNTheme.colors.contentSecondary
                )
            }
        }
    }
}
